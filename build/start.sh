#!/usr/bin/env bash
# Starts the app under Robolectric as Android would (MyApplication, then the launcher SplashActivity) and goes
# through the first start into the home screen, printing each screen's texts. Where Robolectric's native
# graphics load (x86_64), it also saves a PNG of each screen in target/screens/.
# It first gives the app a battery state: -Dstart.level=N (default 64), -Dstart.plugged=1 (AC) or 2 (USB).
set -euo pipefail
cd "$(dirname "$0")/.."
mode=LEGACY
[ "$(uname -m)" = x86_64 ] && mode=NATIVE
mvn -B -q test -Dtest=AppStartTest -Dsurefire.failIfNoSpecifiedTests=false -Dstart.show=true -Drobolectric.graphicsMode=$mode "$@"

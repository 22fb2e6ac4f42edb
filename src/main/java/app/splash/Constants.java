/*
 * Holds a fixed array of text lines in Gradle build-script form and nothing else.
 */
package app.splash;

/**
 * <p>
 * 常量
 */
public final class Constants {
    /**
     * 28 entries in all. The first 27 are implementation dependency declarations kept verbatim
     * with their leading spaces, and two of them carry an inline // comment inside the string
     * itself. The last entry is the opening of an if statement that tests a line for
     * "implementation", not a dependency. Code that treats every entry as a dependency has to skip
     * that last one.
     */
    public static final String[] lines = {
            "    implementation fileTree(include: ['*.jar', '*.aar'], dir: 'libs')", "    implementation 'androidx.appcompat:appcompat:1.2.0'", "    implementation 'androidx.constraintlayout:constraintlayout:2.0.4'", "    implementation 'com.android.support:design:29.0.0'", "    implementation 'com.jakewharton:butterknife:10.2.3'", "    implementation 'com.blankj:utilcode:1.30.5'", "    implementation 'com.romandanylyk:pageindicatorview:1.0.3@aar'", "    implementation 'com.scwang.wave:MultiWaveHeader:1.0.0-alpha-1'", "    implementation 'com.gyf.immersionbar:immersionbar:3.0.0'", "    implementation 'me.itangqi.waveloadingview:library:0.3.5'", "    implementation 'com.timqi.sectorprogressview:library:2.0.1'", "    implementation 'com.gitee.dvoyages:Android_BafenyiSdk_cn:2.7.6'", "    implementation 'com.gitee.dvoyages:Android_BafenyiAd_cn:2.5.3'", "    implementation 'com.gitee.dvoyages:Android_BafenyiPay_cn:2.0.3'", "    implementation 'me.imid.swipebacklayout.lib:library:1.1.0'", "    implementation 'com.sothree.slidinguppanel:library:3.4.0'", "    implementation 'com.haibin:calendarview:3.6.8'", "    implementation 'com.github.goweii:AnyLayer:2.5.0'", "    implementation 'com.ms:Banner-androidx:2.3.17'", "    implementation 'jp.wasabeef:glide-transformations:4.1.0'", "    implementation 'com.android.support:multidex:1.0.3'", "    implementation 'com.github.zyyoona7:wheelview:1.0.5'", "    implementation 'com.github.bumptech.glide:glide:4.11.0'", "    implementation 'com.ifadai:particlesmasher:1.0.1'", "    implementation 'com.tencent.bugly:crashreport:3.2.422'", "    implementation  'com.umeng.umsdk:common:9.3.8'// 必选", "    implementation  'com.umeng.umsdk:asms:1.2.2'// 必选", "        if (line.contains('implementation')) {"
    };
}

// Stand-in for Realm (served, but its engine is native Android code that can't load on the JVM):
// base of the stored classes.
package io.realm;

public abstract class RealmObject {
}

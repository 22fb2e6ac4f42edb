// Stand-in for Realm (served, but its engine is native Android code that can't load on the JVM):
// an in-memory store shared by every instance, for the life of the process.
package g.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.RealmObject;
import io.realm.RealmQuery;

public class n_2 {
    /** Stored objects by class, in the order they were committed. */
    static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();

    /** Objects created in the open transaction. */
    public List<RealmObject> created;

    /** The default instance. */
    public static n_2 h0() {
        return new n_2();
    }

    /** where: a query over the stored objects of the class. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> m0(Class<E> cls) {
        synchronized (STORE) {
            return new RealmQuery<>(new ArrayList<>((List<E>) STORE.getOrDefault(cls, new ArrayList<>())));
        }
    }

    /** beginTransaction. */
    public void s() {
        created = new ArrayList<>();
    }

    /** createObject: a new object, stored on commit. */
    public <E extends RealmObject> E e0(Class<E> cls) {
        try {
            E object = cls.getDeclaredConstructor().newInstance();
            created.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** commitTransaction. */
    public void v() {
        synchronized (STORE) {
            for (RealmObject object : created) {
                STORE.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
            }
        }
        created = null;
    }

    /** close: releases this instance; an open transaction is dropped, the store stays. */
    public void close() {
        created = null;
    }
}

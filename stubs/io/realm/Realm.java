// Stand-in for Realm (served, but its engine is native Android code that can't load on the JVM):
// an in-memory store shared by every instance, for the life of the process.
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    /** Stored objects by class, in the order they were committed. */
    static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();

    /** Objects created in the open transaction. */
    public List<RealmObject> created;

    /** The default instance. */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /** A query over the stored objects of the class. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> cls) {
        synchronized (STORE) {
            return new RealmQuery<>(new ArrayList<>((List<E>) STORE.getOrDefault(cls, new ArrayList<>())));
        }
    }

    public void beginTransaction() {
        created = new ArrayList<>();
    }

    /** A new object, stored on commit. */
    public <E extends RealmObject> E createObject(Class<E> cls) {
        try {
            E object = cls.getDeclaredConstructor().newInstance();
            created.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void commitTransaction() {
        synchronized (STORE) {
            for (RealmObject object : created) {
                STORE.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
            }
        }
        created = null;
    }

    /** Releases this instance; an open transaction is dropped, the store stays. */
    public void close() {
        created = null;
    }
}

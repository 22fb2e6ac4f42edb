// Stand-in for Realm (served, but its engine is native Android code that can't load on the JVM):
// a query over the objects of one class stored by Realm.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    public List<E> items;

    public RealmQuery(List<E> items) {
        this.items = items;
    }

    /** Keeps the objects whose field equals the value. */
    public RealmQuery<E> equalTo(String field, String value) {
        List<E> kept = new ArrayList<>();
        for (E item : items) {
            if (Objects.equals(read(item, field), value)) kept.add(item);
        }
        items = kept;
        return this;
    }

    /** The matching objects, in the order they were stored. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(items);
    }

    /** The field's value, through its getter. */
    static Object read(Object item, String field) {
        try {
            return item.getClass().getMethod("get" + Character.toUpperCase(field.charAt(0)) + field.substring(1)).invoke(item);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}

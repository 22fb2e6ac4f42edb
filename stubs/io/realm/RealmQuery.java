// Stand-in for Realm (served, but its engine is native Android code that can't load on the JVM):
// a query over the objects of one class stored by g.b.n_2.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import g.b.l_2;

public class RealmQuery<E extends RealmObject> {
    public List<E> items;

    public RealmQuery(List<E> items) {
        this.items = items;
    }

    /** equalTo: keeps the objects whose field equals the value. */
    public RealmQuery<E> c(String field, String value) {
        List<E> kept = new ArrayList<>();
        for (E item : items) {
            if (Objects.equals(read(item, field), value)) kept.add(item);
        }
        items = kept;
        return this;
    }

    /** findAll: the matching objects, in the order they were stored. */
    public l_2<E> f() {
        return new l_2<>(items);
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

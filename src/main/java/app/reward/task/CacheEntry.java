/*
 * Realm model object storing one string field, key, through a plain getter and setter.
 */
package app.reward.task;

import io.realm.RealmObject;

public class CacheEntry extends RealmObject {
    public String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void onPageSelected(int position) {
    }
}

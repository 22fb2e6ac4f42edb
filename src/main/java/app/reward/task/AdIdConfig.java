/*
 * Builds a fixed JSON object string with two keys, gdt_id and tt_id.
 */
package app.reward.task;

public class AdIdConfig {
    public static String getAdIdsJson() {
        return  "{" +
                "\"gdt_id\":\"YOUR_GDT_APP_ID\"," +
                "\"tt_id\":\"YOUR_TT_APP_ID\"" +
                "}";
    }
}

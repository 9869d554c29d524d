package app.request;

public abstract class TokenProvider {
    /**
     * 获取安全token
     */
    public static String getToken() {
        return KeyValueStore.getString("token");
    }
}

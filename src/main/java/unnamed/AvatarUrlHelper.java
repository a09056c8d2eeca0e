/*
 * Singleton wrapper that passes avatar URLs through UrlResolver's image-host replacement. resolve
 * and resolveUrl give the same result.
 */
package unnamed;

/**
 * Puts avatar and logo URLs into the form the app shows and caches (image host replaced).
 */
public class AvatarUrlHelper {

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    public static final AvatarUrlHelper instance = new AvatarUrlHelper();

    public static AvatarUrlHelper getInstance() {
        return instance;
    }

    public String resolveUrl(String url) {
        return UrlResolver.getInstance().replaceImageHost(url);
    }

    public String resolve(String url) {
        return resolveUrl(url);
    }
}

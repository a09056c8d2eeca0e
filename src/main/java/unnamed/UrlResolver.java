/*
 * Singleton, created lazily through a holder class, that rewrites one fixed image host name in a
 * path to another. Empty or null paths and other hosts are returned unchanged.
 */
package unnamed;

import android.text.TextUtils;

public class UrlResolver {

    public static class Holder {
        public static final UrlResolver INSTANCE = new UrlResolver();
    }

    public static UrlResolver getInstance(){
        return Holder.INSTANCE;
    }

    /**
     * 替换域名
     * @param realPath
     * @return
     */
    public String replaceImageHost(String realPath) {
        if(!TextUtils.isEmpty(realPath)){
            if (realPath.contains("imgsx.genshuixue.com")) {
                realPath = realPath.replace("imgsx.genshuixue.com", "imgs.genshuixue.com");
            }
        }
        return realPath;
    }
}

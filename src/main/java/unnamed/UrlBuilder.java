/*
 * Base for URL builders tagged with an int type. Subclasses build a URL from a context, a message
 * and request parameters, and may override isAllowed to refuse a request, which by default is
 * always allowed.
 */
package unnamed;

import android.content.Context;

import java.net.MalformedURLException;
import java.util.List;

public abstract class UrlBuilder {
    public int type;

    public UrlBuilder(int type){
        this.type = type;
    }

    public int getType(){
        return this.type;
    }

    public abstract String buildUrl(Context context, String message, List<RequestParam> paramList) throws MalformedURLException;

    public boolean isAllowed(Context context, String message, List<RequestParam> paramList){
        return true;
    }
}

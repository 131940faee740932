/*
 * Picks the com.http.lib request type for a call: a list of domains with no params gives a
 * GetRequest, while either createWithParams overload gives a PostRequest over one domain or
 * several.
 */
package unnamed;

import com.http.lib.request.GetRequest;
import com.http.lib.request.PostRequest;
import com.http.lib.request.Request;

import java.util.List;

/**
 * Creates requests: create gives a GET over the domains, createWithParams a POST that sends its
 * params as a form.
 */
public class RequestFactory {

    public static Request create(List<String> domains) {
        return new GetRequest(domains);
    }

    public static Request createWithParams(String domain) {
        return new PostRequest(domain);
    }

    public static Request createWithParams(List<String> domains) {
        return new PostRequest(domains);
    }
}

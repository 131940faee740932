/*
 * Source of extra request headers as a name-to-value map.
 */
package unnamed;

import java.util.Map;

/**
 * Supplies headers for Request.setHeaders.
 */
public interface HeaderSource {
    Map<String, String> getHeaders();
}

/* Stand-in for the fonts library's provider request: which provider to ask, for what, signed by whom. */
package app.fonts;

import java.util.List;

public class FontProviderRequest {
    public final String authority;
    public final String providerPackage;
    public final String query;
    public final List<? extends List<byte[]>> certificates;
    public final Integer certificatesResId;
    public final String identifier;

    /**
     * This has no null checks, while androidx's FontRequest rejects a null authority, package,
     * query or certificate list.
     */
    public FontProviderRequest(String authority, String providerPackage, String query,
            List<? extends List<byte[]>> certificates, Integer certificatesResId, String identifier) {
        this.authority = authority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
        this.certificatesResId = certificatesResId;
        this.identifier = identifier != null ? identifier : authority + "-" + providerPackage + "-" + query;
    }
}

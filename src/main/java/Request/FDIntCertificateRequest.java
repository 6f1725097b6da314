/*
 * Sets only parser and a relative url; listener must be assigned before send, since post calls it.
 */
package Request;

import Parser.FDIntCertificateParser;

public class FDIntCertificateRequest extends BaseRequest {
    public FDIntCertificateRequest() {
        this.parser = new FDIntCertificateParser();
        this.url = "FDIntCertificate";
    }
}

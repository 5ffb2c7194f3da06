package rest.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * RESTful API implementation
 *
 */
public class RestRequest {

    /**
     * GET request
     *
     * @param pathURL
     * @return the response body, or null on error
     */
    public String makeGETRequest(String pathURL) {
        try {
            final HttpURLConnection request = makeRequest("GET", pathURL);
            return getDataBody(request);
        } catch (MalformedURLException | ProtocolException ex) {
            // Errors are printed and swallowed; callers only get null and must check for it.
            System.out.println("Error while creating GET request, cause: "+ex.getMessage());
        } catch (IOException ex) {
            System.out.println("Error while creating GET request, cause: "+ex.getMessage());
        }
        return null;
    }

    /**
     * Basic POST request -- Sends data to the server and returns the server
     * response
     *
     * @param pathURL
     * @param json
     * @return the response body, or null on error
     */
    public String makePOSTRequest(String pathURL, String json) {
        try {
            final HttpURLConnection request = makeRequest("POST", pathURL);
            // Specify the length of the content
            request.setRequestProperty("Content-Length", "" + json.getBytes("UTF-8").length);
            // Send output to http
            try (OutputStream os = request.getOutputStream()) {
                // Encoded with the same charset as the Content-Length above and the Content-Type
                // header, so the lengths agree.
                byte[] input = json.getBytes("UTF-8");
                os.write(input, 0, input.length);
                os.flush();
            }

            // Returns server's response if exist
            return getDataBody(request);

        } catch (MalformedURLException | ProtocolException ex) {
            System.out.println("Error while creating POST request, cause: "+ex.getMessage());
        } catch (IOException ex) {
            System.out.println("Error while creating POST request, cause: "+ex.getMessage());
        }
        return null;
    }

    /**
     * PUT request
     *
     * @param pathURL
     * @param json
     * @return the response body, or null on error
     */
    public String makePUTRequest(String pathURL, String json) {
        try {
            final HttpURLConnection request = makeRequest("PUT", pathURL);

            request.setRequestProperty("Content-Length", "" + json.getBytes("UTF-8").length);
            // Send output to http
            try (OutputStream os = request.getOutputStream()) {
                byte[] input = json.getBytes("UTF-8");
                os.write(input, 0, input.length);
                os.flush();
            }

            return getDataBody(request);
        } catch (MalformedURLException | ProtocolException ex) {
            System.out.println("Error while creating PUT request, cause: "+ex.getMessage());
        } catch (IOException ex) {
            System.out.println("Error while creating PUT request, cause: "+ex.getMessage());
        }
        return null;
    }

    /**
     * Basic DELETE request
     * @param pathURL
     * @param json
     * @return the response body, or null on error
     */
    public String makeDELETERequest(String pathURL, String json) {
        try {
            final HttpURLConnection request = makeRequest("DELETE", pathURL);

            // As in POST, the body is sent even for DELETE; an empty string gives a Content-Length
            // of 0.
            request.setRequestProperty("Content-Length", "" + json.getBytes("UTF-8").length);
            // Send output to http
            try (OutputStream os = request.getOutputStream()) {
                byte[] input = json.getBytes("UTF-8");
                os.write(input, 0, input.length);
                os.flush();
            }

            return getDataBody(request);
        } catch (MalformedURLException | ProtocolException ex) {
            System.out.println("Error while creating DELETE request, cause: "+ex.getMessage());
        } catch (IOException ex) {
            System.out.println("Error while creating DELETE request, cause: "+ex.getMessage());
        }
        return null;
    }

    /**
     * Initiates Request Options
     * @param type Request type
     * @param pathURL 
     * @return the configured connection
     * @throws MalformedURLException
     * @throws ProtocolException
     * @throws IOException
     */
    private HttpURLConnection makeRequest(String type, String pathURL)
            throws MalformedURLException, ProtocolException, IOException {

        // A malformed or relative URL throws MalformedURLException here, which each caller turns
        // into a null result.
        URL url = new URL(pathURL);
        final HttpURLConnection request = (HttpURLConnection) url.openConnection();

        // Specify the type request of api
        request.setRequestMethod(type);

        // Specify the content type that we will send data as json
        request.setRequestProperty("Content-Type", "application/json;charset=UTF-8");

        request.setDoInput(true);
        // Output is enabled even for GET; with HttpURLConnection this can make a GET that writes a
        // body be sent as POST, so GET here never writes a body.
        request.setDoOutput(true);
        return request;
    }

    /**
     * Returns the HTTP message body, with each line trimmed and joined
     *
     * @param connection
     * @return the response body
     * @throws IOException
     */
    private String getDataBody(HttpURLConnection connection) throws IOException {
        // A non-2xx status makes getInputStream throw IOException, so the caller sees null rather
        // than the error body.
        InputStreamReader isr = new InputStreamReader(connection.getInputStream(), "UTF-8");
        BufferedReader br = new BufferedReader(isr);
        StringBuilder builder = new StringBuilder();
        // Lines are trimmed and joined with no separator, so a pretty-printed JSON body becomes
        // one compact line; whitespace inside multi-line string values is lost too.
        br.lines().forEach(l -> builder.append(l.trim()));
        br.close();
        return builder.toString();
    }

}

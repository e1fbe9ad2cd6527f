/*
 * Adapts a Facebook GraphResponse into Retrofit types so that Graph calls can report failures the
 * same way Retrofit calls do. toRetrofitResponse wraps the response's HTTP connection in a
 * Retrofit Response whose body reads from that connection, and the two error builders use it to
 * make HTTP and conversion RetrofitErrors. Each method reads the connection and may throw
 * IOException.
 */
package co.taltevio.kisha.utils;

import com.facebook.GraphResponse;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.ConversionException;
import retrofit.mime.TypedInput;

public class NetworkUtils {

    private NetworkUtils() {}

    /**
     * Flattens the multi-valued header map into one Header per value, so a name with two values
     * gives two Header entries with that name.
     */
    private static List<Header> toRetrofitHeaders(Map<String, List<String>> headers) {
        List<Header> toReturn = new ArrayList<Header>();

        for (String name : headers.keySet()) {
            for (String value : headers.get(name)) {
                toReturn.add(new Header(name, value));
            }
        }

        return toReturn;
    }

    public static Response toRetrofitResponse(final GraphResponse response) throws IOException {
        return new Response(response.getConnection().getURL().toString(),
                response.getConnection().getResponseCode(),
                response.getConnection().getResponseMessage(),
                toRetrofitHeaders(response.getConnection().getHeaderFields()),
                new TypedInput() {
                    @Override
                    public String mimeType() {
                        return response.getConnection().getHeaderField("Content-Type");
                    }

                    @Override
                    public long length() {
                        return response.getConnection().getContentLength();
                    }

                    @Override
                    public InputStream in() throws IOException {
                        return response.getConnection().getInputStream();
                    }
                });
    }

    public static RetrofitError toHttpError(GraphResponse response, Type successType) throws IOException {
        // No converter is passed, so the error carries only the raw response and the expected
        // success type.
        return RetrofitError.httpError(response.getConnection().getURL().toString(), toRetrofitResponse(response), null, successType);
    }

    public static RetrofitError toConversionError(GraphResponse response, Type successType, JSONException exception) throws IOException {
        // The JSONException becomes the cause of a ConversionException, which keeps its message
        // and stack trace.
        return RetrofitError.conversionError(response.getConnection().getURL().toString(), toRetrofitResponse(response), null, successType, new ConversionException(exception.getMessage(), exception));
    }

}

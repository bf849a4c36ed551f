/*
 * OkHttp interceptor that signs every outgoing request and can add configured parameters to it.
 * The Builder fills one shared instance, and all requests reuse that instance's maps. intercept
 * first sets User-Agent, x-date, an HMAC-SHA256 Authorization header and Accept-Language. For a
 * GET it then appends the configured query parameters to the URL. For a url-encoded POST it
 * appends a timestamp and the configured body fields that are still missing. The signature covers
 * only the date, method, encoded path and protocol, so the query and body can change after signing
 * without affecting it.
 */
package com.tortemex.pandastory.aistory.infrastructure.network;

import android.os.Build;
import android.text.TextUtils;

import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.aistory.utils.RequestUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class HmacSigningInterceptor implements Interceptor {
    /**
     * Appended to the URL of every GET request when non-empty.
     */
    Map<String,String> queryParams=new HashMap<>();
    /**
     * Added to url-encoded POST bodies, but only for names the body does not already contain.
     */
    Map<String,String> bodyParams=new HashMap<>();
    Map<String,String> headers=new HashMap<>();
    List<String> headerLines=new ArrayList<>();
    String baseUrl;
    /*
    * APP SECRET and APP ID are stored in strings.xml
    * */
    String appSecret= MainApplication.getInstance().getString(R.string.app_secret);
    String appId=MainApplication.getInstance().getString(R.string.app_id);
    /**
     * Fixed text in the signed string, whatever protocol the connection actually uses.
     */
    String protocol="HTTP/1.1";

    /**
     * Instances come only from Builder.
     */
    private HmacSigningInterceptor() {

    }
    /**
     * Every setter mutates the same interceptor, and build() returns that object, so Builder calls
     * made after build() still change it.
     */
    public static class Builder{
        HmacSigningInterceptor interceptor;
        public Builder(){
            interceptor=new HmacSigningInterceptor();
        }
        /**
         * The line is stored verbatim; only the presence of a colon is checked.
         */
        public Builder addHeaderLine(String headerLine){
            int index = headerLine.indexOf(":");
            if (index == -1) {
                throw new IllegalArgumentException("Unexpected header: " + headerLine);
            }
            interceptor.headerLines.add(headerLine);
            return this;
        }
        /**
         * Lines are checked one by one, so an invalid line throws after the earlier lines have
         * already been added.
         */
        public Builder addHeaderLines(List<String> headerLines){
            for (String headerLine:headerLines) {
                int index = headerLine.indexOf(":");
                if (index == -1) {
                    throw new IllegalArgumentException("Unexpected header: " + headerLine);
                }
                interceptor.headerLines.add(headerLine);
            }
            return this;
        }

        public Builder addHeader(String headerKey,String headerValue){
            interceptor.headers.put(headerKey,headerValue);
            return this;
        }
        public Builder addHeaders(Map<String,String> headers){
            interceptor.headers.putAll(headers);
            return this;
        }

        /**
         * The first argument becomes the map key (the field name) and the second its value; a
         * repeated key overwrites the earlier value.
         */
        public Builder addBodyParam(String body,String bodyKey){
            interceptor.bodyParams.put(body,bodyKey);
            return this;
        }
        public Builder addBodyParams(Map<String,String> body){
            interceptor.bodyParams.putAll(body);
            return this;
        }
        /**
         * As with body params, the first argument is the key and a repeated key overwrites.
         */
        public Builder addQueryParam(String query,String queryKey){
            interceptor.queryParams.put(query,queryKey);
            return this;
        }
        public Builder addQueryParams(Map<String,String> query){
            interceptor.queryParams.putAll(query);
            return this;
        }
        public HmacSigningInterceptor build(){
            return interceptor;
        }
        public Builder setBaseUrl(String url){
            interceptor.baseUrl =url;
            return this;
        }
    }
    /**
     * For GET, it splits the encoded query into name/value pairs and adds each one as a request
     * header; only this query map reaches the headers.
     */
    private void copyParamsToHeaders(Request request, Request.Builder builder) {
        String method = request.method();
        Map<String,String> queryParams=new HashMap<>();

        if ("POST".equals(method)) {
            Map<String,String> bodyParams=new HashMap<>();
            if(request.body() instanceof FormBody){
                FormBody formBody = (FormBody) request.body();
                for(int i=0;i<formBody.size();i++){
                    // The values are URL-decoded, so the map holds plain text, e.g. "a%20b"
                    // becomes "a b".
                    bodyParams.put(formBody.name(i),URLDecoder.decode(formBody.encodedValue(i)));
                }
                // Configured params replace body fields of the same name.
                for (Map.Entry<String, String> entry : this.bodyParams.entrySet()) {
                   bodyParams.put(entry.getKey(),entry.getValue());
                }
            }else if(request.body() instanceof MultipartBody){
                MultipartBody multipartBody=(MultipartBody)request.body();
                List<MultipartBody.Part> parts=multipartBody.parts();
                for(MultipartBody.Part part:parts){
                    // Parts without a content type are treated as plain fields; the name is taken
                    // from the header value, so form-data; name="title" yields title.
                    if(part.body().contentType()==null){
                        Headers headers=part.headers();
                        for(int i=0;i<headers.names().size();i++){
                            String str=headers.value(i);
                            if(str.contains("form-data; name=")){
                               bodyParams.put(str.replace("form-data; name=","").replaceAll("\"",""),bodyToString(part.body()));
                            }
                        }
                    }
                }
                for (Map.Entry<String, String> entry : this.bodyParams.entrySet()) {
                    bodyParams.put(entry.getKey(),entry.getValue());
                }
            }
        }else if("GET".equals(method)){
            String url;
            if(this.queryParams.size()>0){
                // applyQueryParams also points the request builder at the extended URL, so headers
                // and URL change together.
                url= applyQueryParams(request.url().newBuilder(),builder,this.queryParams).url().encodedQuery();
            }else{
                url = request.url().encodedQuery();
            }
            if(!TextUtils.isEmpty(url)){
                if(url.contains("&")){
                    String[] queries=url.split("&");
                    for(String param:queries){
                        // Values stay percent-encoded, e.g. "a=1&b=x%20y" gives a→1 and b→x%20y.
                        queryParams.put(param.split("=")[0],param.split("=")[1]);
                    }
                }else if(url.contains("=")){
                    queryParams.put(url.split("=")[0],url.split("=")[1]);
                }
            }
        }
        for(String key:queryParams.keySet()){
            builder.addHeader(key,queryParams.get(key));
        }
    }
    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8; a null body gives "".
     */
    private static String bodyToString(final RequestBody request){
        try {
            final RequestBody copy = request;
            final Buffer buffer = new Buffer();
            if(copy != null)
                copy.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }
    /**
     * True only for a POST whose body declares the media subtype x-www-form-urlencoded; a missing
     * request, body or content type gives false.
     */
    private boolean isFormEncoded(Request request) {
        if (request == null) {
            return false;
        }
        boolean isPost = TextUtils.equals(request.method(), "POST");
        if (!isPost) {
            return false;
        }
        RequestBody requestBody = request.body();
        if (requestBody == null) {
            return false;
        }
        MediaType mediaType = requestBody.contentType();
        if (mediaType == null) {
            return false;
        }
        return TextUtils.equals(mediaType.subtype(), "x-www-form-urlencoded");
    }
    private static String getUserAgent() {
        StringBuffer userAgent= new StringBuffer();
        try {
            String webUserAgent;
            try {
                webUserAgent=android.webkit.WebSettings.getDefaultUserAgent(MainApplication.getInstance());
            }catch (Exception ex){
                webUserAgent=System.getProperty("http.agent");
            }
            int length = webUserAgent.length();
            for (int i = 0; i < length; i++) {
                char c=webUserAgent.charAt(i);
                if (c > 31 && c < 127) {
                    userAgent.append(c);
                } else {
                    userAgent.append(String.format("\\u%04x", (int) c));
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return userAgent.toString();
    }
    /**
     * Adds each entry to the URL, sets the builder's URL and returns the built request. It returns
     * null for an empty map, so callers check the size first.
     */
    private Request applyQueryParams(HttpUrl.Builder url, Request.Builder builder, Map<String,String> queryParams){
        if(queryParams.size()>0){
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                url.addQueryParameter(entry.getKey(),entry.getValue());
            }
            builder.url(url.build());
            Request newRequest=builder.build();
            return newRequest;
        }
        return null;
    }
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException
    {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        try {
            final String userAgent = HmacSigningInterceptor.getUserAgent();
            // header() replaces any User-Agent the caller already set, unlike the addHeader calls
            // below.
            builder.header("User-Agent", userAgent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same string goes into the signed content and into the x-date header, so the server
        // can rebuild the signed text.
        String date= RequestUtils.Companion.getGmtDateString();
        //generate content
        String generatedContent=String.format("x-date: %s\n%s %s %s",
                date, originalRequest.method(),originalRequest.url().encodedPath(),protocol);
        byte[] result = new byte[0];
        try {
            result=RequestUtils.Companion.hmacSha256(appSecret,generatedContent);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {}
        /*
         * method sign in functions is only compatible with API_LEVEL 26
         * */
        String requestsString;
        String base64String;
        // headers="x-date request-line" names the two signed lines, in the order they appear in
        // generatedContent.
        String authorizationString="hmac username=\"%s\", algorithm=\"hmac-sha256\", headers=\"x-date request-line\", signature=\"%s\"";
        // java.util.Base64 exists only from API level 26.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
        {
            base64String=Base64.getEncoder().encodeToString(result);
            requestsString=String.format(authorizationString,appId,base64String);
        }else {
            base64String="belowV26";
            requestsString=String.format(authorizationString,appId,base64String);
        }
        // addHeader appends, so a request that already has x-date or Authorization ends up with
        // two values for it.
        builder.addHeader("x-date", date);
        builder.addHeader("Authorization",requestsString);
        builder.addHeader("Accept-Language", Locale.getDefault().toLanguageTag());
        //put query parameters into the request
        if(this.queryParams.size()>0&&originalRequest.method().equals("GET")){
            // The rebuilt request already carries the headers added above, so the body check below
            // sees the new URL and headers.
            originalRequest=applyQueryParams(originalRequest.url().newBuilder(),builder,queryParams);
        }
        // Existing body fields take priority. The timestamp and configured fields are added only
        // when their names are absent. The new fields are serialized on their own and appended to
        // the original body text.
        if(this.bodyParams.size()>0&&isFormEncoded(originalRequest)){
            Map<String,String> params=new HashMap<>();
            if(originalRequest.body() instanceof FormBody){
                FormBody formBody = (FormBody) originalRequest.body();
                for(int i=0;i<formBody.size();i++){
                    params.put(formBody.name(i),URLDecoder.decode(formBody.encodedValue(i)));
                }
            }
            FormBody.Builder requestBodyBuilder=new FormBody.Builder();
            if(!params.containsKey("timestamp")){
                // Whole seconds since the epoch, e.g. 12345678 ms becomes "12345".
                String timestamp= String.valueOf(System.currentTimeMillis()/1000L);
                params.put("timestamp", timestamp);
                requestBodyBuilder.add("timestamp", timestamp);
            }
            for (Map.Entry<String, String> entry : this.bodyParams.entrySet()) {
                if(!params.containsKey(entry.getKey())){
                    params.put(entry.getKey(),entry.getValue());
                    requestBodyBuilder.add(entry.getKey(),entry.getValue());
                }
            }
            FormBody body = requestBodyBuilder.build();
            String retString=bodyToString(originalRequest.body());
            // The '&' is added only after a non-empty original, e.g. "a=1" plus "timestamp=12"
            // gives "a=1&timestamp=12".
            retString=retString+(retString.length()>0?"&":"")+bodyToString(body);
            // Replaces the body and keeps the method POST, with an explicit UTF-8 form content
            // type.
            builder.post(RequestBody.create(MediaType.get("application/x-www-form-urlencoded;charset=UTF-8"),retString));
        }
        // A single build applies every header, URL and body change before the chain continues.
        originalRequest=builder.build();
        return chain.proceed(originalRequest);
    }
}

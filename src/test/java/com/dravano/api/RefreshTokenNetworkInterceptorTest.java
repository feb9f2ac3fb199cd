/*
 * Runs an OkHttp client with RefreshTokenNetworkInterceptor against a MockWebServer whose queued
 * responses act as both the API and the refresh endpoint. The RefreshTokenLink from setUp keeps
 * the token in the stored field, so the effect of saveToken can be asserted, and reports JWT mode
 * as on. The tests check the request sequence the server records: the call with the old JWT, a
 * /refresh call signed with it, and the repeat with the new JWT. They also check that a failed
 * refresh clears the token.
 */
package com.dravano.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravano.api.citizen.interceptor.RefreshTokenNetworkInterceptor;
import com.dravano.api.citizen.model.Token;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A 401 refreshes the token through /refresh and repeats the request with the new JWT. */
public class RefreshTokenNetworkInterceptorTest {

    private final MockWebServer server = new MockWebServer();
    private Token stored;
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Parsed with plain Gson from camelCase keys, the same shape the refresh responses below
        // return.
        stored = new Gson().fromJson("{\"accessToken\":\"old-access\",\"jwt\":\"old-jwt\"}", Token.class);
        RefreshTokenNetworkInterceptor interceptor = new RefreshTokenNetworkInterceptor(
                new RefreshTokenNetworkInterceptor.RefreshTokenLink() {
                    @Override public String getClientId() { return "client"; }
                    @Override public Token getToken() { return stored; }
                    @Override public Boolean getJwtTriggered() { return true; }
                    @Override public void saveToken(Token token) { stored = token; }
                }, server.url("/").toString());
        client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Response lessons() throws Exception {
        return client.newCall(new Request.Builder().url(server.url("/v106/lessons")).build()).execute();
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestRepeated() throws Exception {
        // Queued in order: the 401, the refresh body, then the answer to the repeated lessons
        // call.
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setBody("{\"accessToken\":\"a2\",\"jwt\":\"new-jwt\"}"));
        server.enqueue(new MockResponse().setBody("[]"));

        Response response = lessons();

        // The caller sees only the final 200; the 401 and the refresh stay inside the interceptor.
        assertEquals(200, response.code());
        assertEquals("Bearer old-jwt", server.takeRequest().getHeader("Authorization"));
        RecordedRequest refresh = server.takeRequest();
        // Three requests are taken in the order they arrived: the original, the refresh and the
        // retry.
        assertEquals("/refresh", refresh.getPath());
        assertEquals("Bearer old-jwt", refresh.getHeader("Authorization"));
        assertEquals("Bearer new-jwt", server.takeRequest().getHeader("Authorization"));
        assertEquals("new-jwt", stored.getJwt());

        // The refreshed token expires in its turn: it is refreshed again.
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setBody("{\"accessToken\":\"a3\",\"jwt\":\"third-jwt\"}"));
        server.enqueue(new MockResponse().setBody("[]"));

        assertEquals(200, lessons().code());
        // The first request of this round is skipped; what matters is that a second refresh
        // happens and its JWT is the one sent.
        server.takeRequest();
        assertEquals("/refresh", server.takeRequest().getPath());
        assertEquals("Bearer third-jwt", server.takeRequest().getHeader("Authorization"));
    }

    @Test
    public void failedRefreshDropsTheTokenAndReturnsThe401() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(401));
        // This second 401 answers the refresh itself.
        server.enqueue(new MockResponse().setResponseCode(401));

        assertEquals(401, lessons().code());
        assertNull(stored);
        // Exactly two requests, so no retry follows a failed refresh.
        assertEquals(2, server.getRequestCount());
    }
}

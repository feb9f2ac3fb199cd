package com.dravano.messaging;

import com.pusher.client.AuthorizationFailureException;
import com.pusher.client.util.ConnectionFactory;
import com.pusher.client.util.HttpAuthorizer;

import java.util.HashMap;
import java.util.Map;

/**
 * The authorizer for pusher.
 */
class MessagingAuthorizer extends HttpAuthorizer {
  private final UserManager userManager;

  MessagingAuthorizer(String endpoint, UserManager userManager, ConnectionFactory connectionFactory) {
    super(endpoint, connectionFactory);
    this.userManager = userManager;
  }

  /**
   * Handles sending the pusher auth request with all proper request headers.
   *
   * @param channelName
   *     the channel name being subscribed to
   * @param socketId
   *     the pusher socket id
   *
   * @return the auth token to use
   * @throws AuthorizationFailureException
   *     if the auth request fails
   */
  @Override
  public String authorize(String channelName, String socketId) throws AuthorizationFailureException {
    // Headers are rebuilt on every authorize so the current access token is sent; they must be set
    // before super.authorize issues the request.
    Map<String, String> headers = createAuthHeaders();
    setHeaders(headers);
    return super.authorize(channelName, socketId);
  }

  Map<String, String> createAuthHeaders() {
    String token = userManager.getAccessToken();
    HashMap<String, String> headers = new HashMap<>(1);
    // A token "abc" gives "Bearer abc"; a null token is formatted as "Bearer null".
    headers.put("Authorization", String.format("Bearer %s", token));

    return headers;
  }

  HashMap<String, String> createAuthParams() {
    final long userId = userManager.getCurrentUserId();
    HashMap<String, String> params = new HashMap<>(1);
    // The id is sent as a decimal string, e.g. 42 becomes "42".
    params.put("user_id", Long.toString(userId));

    return params;
  }
}

/*
 * Asks the chat SDK for the user behind a channel Member and tells the callback when that user is
 * online. It does not extend BaseUseCase: execute returns at once, and the answer arrives later
 * through the SDK listener.
 */
package com.dravano.messaging.presentation.thread.use;

import com.twilio.chat.CallbackListener;
import com.twilio.chat.Member;
import com.twilio.chat.User;
import com.dravano.messaging.Messaging;

public class GetUserOnlineStatus {

  private final Messaging messaging;

  public GetUserOnlineStatus(Messaging messaging) {
    this.messaging = messaging;
  }


  public void execute(Input input, Callback callback) {
    Member member = input.getMember();
    final String targetUserId = member.getSid();
    member.getAndSubscribeUser(new CallbackListener<User>() {
      @Override
      public void onSuccess(User user) {
        // Only the online case is reported, and the id passed along is the member SID. An offline
        // user produces no callback at all.
        if(user.isOnline()){
          callback.onSetUserOnline(targetUserId,true);
        }
      }
    });
  }

  public static class Input {
    private String userId;
    private Member member;

    public Input(Member member) {
      this.member = member;
    }

    public String getUserId() {
      return userId;
    }

    public Member getMember() {
      return member;
    }
  }

  public interface Callback {
    void onSetUserOnline(String userId,boolean userOnline);
  }
}

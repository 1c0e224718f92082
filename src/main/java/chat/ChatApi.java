/*
 * Declares the chat backend operations. Apart from warmUp, dispose and stopWatching, which return
 * nothing, every operation returns an ApiCall. These cover channels, messages, reactions, members,
 * users, devices, typing events and file uploads, and callers get the ApiCall rather than a direct
 * result. The nested ChatApiDefaults helper fills in a default messageId for markRead, then routes
 * the call back to the interface's own markRead, so an implementation's markRead only ever sees
 * the resolved arguments.
 */
package chat;

import io.getstream.chat.android.client.models.Device;
import io.getstream.chat.android.client.models.Message;
import io.getstream.chat.android.client.models.Reaction;

import java.io.File;
import java.util.List;
import java.util.Map;

import chatcall.ApiCall;
import chatquery.ChannelMembersRequest;
import chatquery.FilterObject;
import chatquery.QueryChannelsRequest;
import chatquery.QueryMembersRequest;
import chatquery.QueryUsersRequest;
import chatsort.SortSpec;
import progress.ProgressCallback;

public interface ChatApi {

  public void warmUp();

  public void dispose();

  /**
   * Static helper holding default-argument logic for interface methods; its only method covers
   * markRead.
   */
  abstract class ChatApiDefaults {
    /**
     * Resolves markRead's optional messageId from a bit mask and delegates to chatApi.markRead;
     * channelType and channelId are always passed through unchanged.
     */
    public static ApiCall markRead$default(ChatApi chatApi, String channelType, String channelId, String messageId, int mask, Object handler) {
      // A non-null handler is rejected with UnsupportedOperationException before any argument is
      // examined, so the mask is consulted only when handler is null.
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: markRead");
      }
      // Bit value 4 marks messageId as omitted: mask 4 or 7 replaces it with an empty string,
      // while mask 0 or 3 keeps the caller's value.
      if ((mask & 4) != 0) {
        messageId = "";
      }
      return chatApi.markRead(channelType, channelId, messageId);
    }
  }

  public ApiCall addDevice(Device device);

  public ApiCall archiveChannel(String channelType, String channelId);


  public ApiCall queryChannels(QueryChannelsRequest request);

  public ApiCall queryChannelsByIds(List<String> ids, String channelType);


  public ApiCall watchChannel(String channelType, String channelId, Integer limit);

  public void stopWatching(String channelType, String channelId);

  public ApiCall sendMessageToChannel(String channelType, String channelId, List<String> ids, Message message);

  public ApiCall sendEphemeralMessage(Message message);

  public ApiCall sendReaction(Reaction reaction, boolean enforceUnique);

  public ApiCall queryMembers(QueryMembersRequest request);

  public ApiCall deleteChannel(String channelType, String channelId);

  public ApiCall deleteReaction(String messageId, String reactionType);

  public ApiCall searchMessages(FilterObject channelFilter, FilterObject messageFilter, Integer offset, Integer limit, String next, SortSpec sort);

  public ApiCall disconnect();

  public ApiCall markMessageUnread(String channelType, String channelId, int position);

  public ApiCall getMessage(String messageId);

  public ApiCall getReplies(String messageId, int limit);

  public ApiCall queryUsers(QueryUsersRequest request);

  public ApiCall partialUpdateChannel(String channelId, Map<String, ? extends Object> set, List<String> unset);

  public ApiCall sendTypingEvent(String channelId, Integer parentId);


  public ApiCall queryChannelMessages(String channelType, String channelId, int offset, int limit, FilterObject filter, SortSpec sort, List<String> members);

  public ApiCall queryChannelMembers(String channelType, String channelId, ChannelMembersRequest request);

  public ApiCall updateChannelData(String channelType, String channelId, Map<String, ? extends Object> data, List<String> keys);


  public ApiCall flagMessage(String messageId);

  public ApiCall removeDevice(Device device);


  public ApiCall sendReply(String channelType, String channelId, List<String> ids, Message message);


  public ApiCall updateMessage(String channelType, String channelId, Message message);


  public ApiCall deleteMessage(String messageId);


  public ApiCall muteChannel(String channelId, boolean mute);

  public ApiCall markRead(String channelType, String channelId, String messageId);

  public ApiCall updateChannel(String channelType, String channelId, String text, Map<String, ? extends Object> data);


  public ApiCall uploadFile(String channelType, String channelId, File file, ProgressCallback progressCallback);

  ApiCall uploadImage(String channelType, String channelId, File file, ProgressCallback progressCallback);
}

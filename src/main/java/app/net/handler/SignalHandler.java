/*
 * Routes server signaling packets by type. HANDLERS maps each packet type's short code to one
 * shared handler instance, all created once in the static initializer when the class is
 * initialized. A lookup by a packet's code yields the handler whose handle method receives the
 * client and the response. The concrete handlers shown here do no work inline: each builds a
 * Runnable task from the packet and queues it on the client's ExecutorService.
 */
package app.net.handler;

import com.stringee.StringeeClient;

import java.util.HashMap;
import java.util.Map;

import app.core.net.signaling.packet.SignalType;
import app.core.net.signaling.packet.SignalingResponse;

/**
 * Base handler for data packet sent from server
 */
public abstract class SignalHandler {

    /**
     * Keys are boxed Short values, so a lookup must pass a short or Short: an Integer with the
     * same number is never equal and finds nothing. A code with no entry yields null from get, and
     * a second put with an equal code replaces the earlier handler.
     */
    public static final Map<Short, SignalHandler> HANDLERS = new HashMap<>();

    static {
        // Each instance is shared by every packet of its type; the handlers shown keep no fields
        // and pass each packet to a fresh task instead.
        HANDLERS.put(SignalType.PING.code, new PingHandler());
        HANDLERS.put(SignalType.AUTHEN.code, new AuthenHandler());
        HANDLERS.put(SignalType.CALL_START.code, new CallStartResultHandler());
        HANDLERS.put(SignalType.CALL_STATE_FROM_SERVER.code, new AsyncHandler());
        HANDLERS.put(SignalType.CALL_SDP_CANDIDATE_FROM_SERVER.code, new CallSdpCandidateFromServerHandler());
        HANDLERS.put(SignalType.CALL_STOP.code, new CallAckHandler());
        HANDLERS.put(SignalType.CALL_STOP_FROM_SERVER.code, new EndCallHandler());
        HANDLERS.put(SignalType.CALL_START_FROM_SERVER.code, new CallStartFromServerHandler());
        HANDLERS.put(SignalType.CALL_DTMF.code, new CallDtmfHandler());
        HANDLERS.put(SignalType.CALL_INFO.code, new CallInfoHandler());
        HANDLERS.put(SignalType.CALL_INFO_FROM_SERVER.code, new CallInfoFromServerHandler());
        HANDLERS.put(SignalType.MSG_FROM_OTHER_DEVICE.code, new MsgFromOtherDeviceHandler());
        // CallMediaHandler is the handler type that PushRegisterTask takes in its constructor.
        HANDLERS.put(SignalType.PUSH_DEVICE_TOKEN_REGISTER.code, new CallMediaHandler());
        HANDLERS.put(SignalType.PUSH_DEVICE_TOKEN_UNREGISTER.code, new PushTokenUnregisterHandler());
        HANDLERS.put(SignalType.CALL_STATE.code, new ConversationSyncHandler());
        HANDLERS.put(SignalType.CUSTOM_MESSAGE.code, new CustomMessageHandler());
        HANDLERS.put(SignalType.CUSTOM_MESSAGE_FROM_SERVER.code, new CustomMessageFromServerHandler());
        HANDLERS.put(SignalType.TRANSFER_CALL.code, new TransferCallHandler());
        HANDLERS.put(SignalType.CHANGE_ATTRIBUTE.code, new ChangeAttributeHandler());
        HANDLERS.put(SignalType.SUBSCRIBE_FROM_SERVER.code, new SubscribeFromServerHandler());
        HANDLERS.put(SignalType.CALL_SDP_CANDIDATE.code, new CallSdpCandidateHandler());
        HANDLERS.put(SignalType.HOLD.code, new HoldCallHandler());
        HANDLERS.put(SignalType.VIDEO_ENDPOINT_JOIN_ROOM.code, new JoinRoomHandler());
        // PublishTrackHandler queues a PublishTrackTask, which matches the reply to its pending
        // track and listener by requestId.
        HANDLERS.put(SignalType.VIDEO_PUBLISH_TRACK.code, new PublishTrackHandler());
        HANDLERS.put(SignalType.VIDEO_ENDPOINT_SDP_FROM_SERVER.code, new TrackAnswerHandler());
        HANDLERS.put(SignalType.VIDEO_ENDPOINT_CANDIDATE_FROM_SERVER.code, new EndpointCandidateFromServerHandler());
        HANDLERS.put(SignalType.VIDEO_LEFT_ROOM.code, new RoomDisconnectHandler());
        HANDLERS.put(SignalType.VIDEO_ROOM_LEFT_FROM_SERVER.code, new RoomLeftEventHandler());
        HANDLERS.put(SignalType.VIDEO_SUBSCRIBE_TRACK.code, new SubscribeTrackHandler());
        HANDLERS.put(SignalType.VIDEO_UNPUBLISH_TRACK.code, new UnpublishTrackHandler());
        HANDLERS.put(SignalType.VIDEO_UNSUBSCRIBE_TRACK.code, new UnsubscribeTrackHandler());
        HANDLERS.put(SignalType.VIDEO_ROOM_JOINED_FROM_SERVER.code, new RoomJoinedFromServerHandler());
        HANDLERS.put(SignalType.VIDEO_TRACK_ADDED_FROM_SERVER.code, new TrackAddedHandler());
        HANDLERS.put(SignalType.VIDEO_TRACK_REMOVED_FROM_SERVER.code, new TrackRemovedHandler());
        HANDLERS.put(SignalType.VIDEO_ROOM_LEFT_FROM_SERVER.code, new RoomLeftFromServerHandler());
        HANDLERS.put(SignalType.VIDEO_ROOM_SEND_MSG.code, new RoomSendMessageHandler());
        HANDLERS.put(SignalType.VIDEO_ROOM_MSG_FROM_SERVER.code, new RoomMessageFromServerHandler());
        HANDLERS.put(SignalType.CHAT_CREATE_CONVERSATION.code, new CreateConversationHandler());
        HANDLERS.put(SignalType.CHAT_DELETE_CONVERSATION.code, new DeleteConversationHandler());
        HANDLERS.put(SignalType.CHAT_CONVERSATION_LOAD.code, new ConversationLoadHandler());
        HANDLERS.put(SignalType.CHAT_MESSAGE.code, new ChatMessageHandler());
        // CallRequestHandler is the handler type that ChatMessageTask's constructor takes.
        HANDLERS.put(SignalType.CHAT_MESSAGE_FROM_SERVER.code, new CallRequestHandler());
        HANDLERS.put(SignalType.CHAT_MESSAGE_LOAD.code, new MessagesLoadHandler());
        HANDLERS.put(SignalType.CHAT_MESSAGE_REPORT_FROM_SERVER.code, new MessageReportFromServerHandler());
        HANDLERS.put(SignalType.CHAT_MESSAGE_REPORT.code, new MessageReportHandler());
        HANDLERS.put(SignalType.GET_USER_INFO.code, new GetUsersHandler());
        HANDLERS.put(SignalType.GET_CONVERSATION.code, new ConversationInfoHandler());
        HANDLERS.put(SignalType.ADD_PARTICIPANTS.code, new AddParticipantsHandler());
        HANDLERS.put(SignalType.REMOVE_PARTICIPANTS.code, new ConversationParticipantsRemovedHandler());
        HANDLERS.put(SignalType.DELETE_MESSAGES.code, new DeleteMessagesHandler());
        HANDLERS.put(SignalType.UPDATE_CONVERSATION.code, new ConversationUpdateHandler());
        HANDLERS.put(SignalType.CHAT_BLOCK_USER.code, new BlockUserHandler());
        HANDLERS.put(SignalType.CHAT_CONVERSATION_FOR_USERS.code, new ConversationListHandler());
        HANDLERS.put(SignalType.CHAT_UNREAD_CONVERSATION_COUNT.code, new UnreadCountHandler());
        HANDLERS.put(SignalType.CHAT_PIN_MESSAGE.code, new PinMessageHandler());
        HANDLERS.put(SignalType.CHAT_PIN_MESSAGE_FROM_SERVER.code, new PinMessageFromServerHandler());
        HANDLERS.put(SignalType.CHAT_EDIT_MESSAGE.code, new EditMessageHandler());
        HANDLERS.put(SignalType.CHAT_EDIT_MESSAGE_FROM_SERVER.code, new EditMessageFromServerHandler());
        HANDLERS.put(SignalType.CHAT_REVOKE_MESSAGE.code, new StatusResponseHandler());
        HANDLERS.put(SignalType.CHAT_REVOKE_MESSAGE_FROM_SERVER.code, new MessagesDeletedHandler());
        HANDLERS.put(SignalType.CHAT_SET_ROLE.code, new SetRoleHandler());
        HANDLERS.put(SignalType.GET_MESSAGES_INFO.code, new GetMessagesHandler());

        HANDLERS.put(SignalType.CHAT_ROUTE_TO_AGENT.code, new RouteToAgentHandler());
        HANDLERS.put(SignalType.CHAT_AGENT_RESPONSE.code, new AgentResponseHandler());
        HANDLERS.put(SignalType.END_CHAT.code, new EndChatHandler());
        HANDLERS.put(SignalType.CHAT_USER_UPDATE_INFO.code, new UpdateUserInfoHandler());
        HANDLERS.put(SignalType.TIMEOUT_ROUTE_TO_AGENT.code, new RouteToAgentTimeoutHandler());
        HANDLERS.put(SignalType.CHAT_TRANSFER.code, new ChatTransferHandler());
        HANDLERS.put(SignalType.CHAT_TRANSFER_FROM_SERVER.code, new ChatTransferFromServerHandler());
        HANDLERS.put(SignalType.CHAT_TRANSFER_RESPONSE.code, new ChatTransferResponseHandler());

        //Video call by room
        HANDLERS.put(SignalType.VIDEO_ROOM_MAKE_CALL.code, new CallStartHandler());
        // CallInviteHandler passes the client to its task, while CallStateHandler, registered for
        // VIDEO_ROOM_CALL_STATE below, passes only itself and the packet.
        HANDLERS.put(SignalType.VIDEO_ROOM_CALL_INVITE.code, new CallInviteHandler());
        HANDLERS.put(SignalType.VIDEO_ROOM_CALL_STATE_FROM_SERVER.code, new RoomCallStateFromServerHandler());
        HANDLERS.put(SignalType.VIDEO_ROOM_END_CALL_FROM_SERVER.code, new RoomEndCallHandler());
        HANDLERS.put(SignalType.VIDEO_ROOM_CALL_INVITE_CANCEL.code, new CallInviteCancelHandler());
        HANDLERS.put(SignalType.VIDEO_ROOM_CALL_STATE.code, new CallStateHandler());
    }

    /**
     * The implementations shown return after submitting a task, so parsing, store writes and
     * listener callbacks happen only when the executor runs that task.
     */
    public abstract void handle(final StringeeClient client, final SignalingResponse payload);
}

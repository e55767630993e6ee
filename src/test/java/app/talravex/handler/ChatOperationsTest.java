/*
 * Tests how the operation sync applies chat operations, with in-memory talk and square services
 * registered before each test and the sync taken from the service locator. Every operation goes
 * through `OperationSync.dispatch`, which returns a success or a failure result, and the tests
 * then check the chat store, the services and the posted notifications. The helpers build
 * operations from a type and two parameters or from a message, and read a notification's text by
 * its type's primary id.
 */
package app.talravex.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static protocol.OpType.*;

import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import chat.ChatStore;
import locator.ServiceLocator;
import member.MemberInfo;
import notification.NotificationType;
import processor.OperationProcessor.Result;
import profile.MyProfile;
import protocol.Message;
import protocol.OpType;
import protocol.Operation;
import protocol.Profile;
import square.InMemorySquareService;
import squareservice.SquareServiceProvider;
import sync.OperationSync;
import sync.SyncService;
import talk.InMemoryTalkService;
import talkservice.TalkServiceProvider;

@RunWith(RobolectricTestRunner.class)
public class ChatOperationsTest {
    private final InMemoryTalkService talk = new InMemoryTalkService();
    private final InMemorySquareService square = new InMemorySquareService();
    private OperationSync sync;

    @Before
    public void bindServices() {
        ServiceLocator.register(RuntimeEnvironment.getApplication(), TalkServiceProvider.SERVICE, talk);
        ServiceLocator.register(RuntimeEnvironment.getApplication(), SquareServiceProvider.SERVICE, square);
        sync = (OperationSync) ServiceLocator.get(RuntimeEnvironment.getApplication(), SyncService.KEY);
        // Lets a registration notice for `+100` be resolved to the user u2 named Bob.
        talk.usersByPhone.put("+100", new MemberInfo("u2", "Bob"));
    }

    @Test
    public void sendCreatesTheChatStoresAndSendsTheMessageAndKeepsTheLocalStickerId() {
        Message message = message("local", "c1", "hi");
        message.stickerId = "combo:1+2";
        assertTrue(dispatch(SEND_MESSAGE, message) instanceof Result.Success);
        // The service gives the sent message the id m1, so the store now finds it under m1.
        assertEquals("hi", ChatStore.findMessage("m1").text);
        // The sticker id set on the local message survives the round trip through the service.
        assertEquals("combo:1+2", ChatStore.findMessage("m1").stickerId);
        // The local id is not kept alongside the service id.
        assertNull(ChatStore.findMessage("local"));

        Message toSquare = message("local2", "sq", "yo");
        toSquare.toSquareChat = true;
        dispatch(SEND_MESSAGE, toSquare);
        // A message marked for a square chat stores its chat as a square chat and goes through the
        // square service, which gives it the id s1.
        assertTrue(ChatStore.findChat("sq").square);
        assertEquals("yo", square.messages.get(0).text);
        assertEquals("sq", ChatStore.findMessage("s1").to);
    }

    @Test
    public void receiveInsertsOrUpdatesTheMessageAndSyncsItsContent() throws Exception {
        // The message is first sent to the talk service, so its id exists there and its content
        // can be fetched.
        String id = talk.sendMessage(0, message(null, "c1", "long text")).id;
        // Received with no text, so the stored text must come from syncing the content from the
        // service.
        dispatch(RECEIVE_MESSAGE, message(id, "c1", null));
        assertEquals("long text", ChatStore.findMessage(id).text);
        dispatch(RECEIVE_MESSAGE, message(id, "c1", "edited"));
        assertEquals("edited", ChatStore.findMessage(id).text);

        // An id that the service does not know gives a failure of type `SERVER`.
        Result unknown = dispatch(RECEIVE_MESSAGE, message("nope", "c1", null));
        assertEquals(Result.ErrorType.SERVER, ((Result.Failure) unknown).errorType);
    }

    @Test
    public void registeredUserBecomesAContactAfterAnAddressBookSyncAndGetsAChat() {
        dispatch(NOTIFIED_REGISTER_USER, "+100", null);
        // The phone number is resolved to Bob, who is added as a contact after exactly one address
        // book sync.
        assertEquals("Bob", talk.contacts.get("u2").displayName);
        assertEquals(1, talk.addressBookSyncs);
        assertEquals("Bob", ChatStore.findChat("u2").name);
    }

    @Test
    public void inviteStoresAPlaceholderChatOnce() {
        Operation invite = op(NOTIFIED_INVITE_INTO_CHAT, "g1", "u3");
        invite.param3 = "Team";
        sync.dispatch(invite);
        invite.param3 = "Renamed";
        // The same invitation is dispatched again with a new name.
        sync.dispatch(invite);
        assertEquals("u3", ChatStore.findChat("g1").inviter);
        // The first name stays, so a second invitation for a chat that is already stored does not
        // overwrite it.
        assertEquals("Team", ChatStore.findChat("g1").name);
    }

    @Test
    public void leaveRoomDeletesTheRoomAndItsMessages() {
        dispatch(SEND_MESSAGE, message("local", "r1", "bye"));
        // Leaving removes both the room and the message that was sent into it.
        dispatch(LEAVE_ROOM, "r1", null);
        assertNull(ChatStore.findChat("r1"));
        assertNull(ChatStore.findMessage("m1"));
    }

    @Test
    public void multiProfileUpdateKeepsTheServiceProfile() {
        Profile work = new Profile();
        work.displayName = "Work";
        talk.multiProfiles.put("p1", work);
        dispatch(UPDATE_PROFILE, "p1", null);
        // The profile that the service holds for p1 ends up in the local multi-profile map.
        assertEquals("Work", ServiceLocator.get(RuntimeEnvironment.getApplication(), MyProfile.KEY).multiProfiles.get("p1").displayName);
    }

    @Test
    public void serviceChatTextIsStoredAndShownForAStoredChatOnly() {
        // The BGM update stores the chat `svc`, which the notification text update needs.
        dispatch(NOTIFIED_UPDATE_CHATROOMBGM, "svc", null);
        dispatch(UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT, "svc", "Sale!");
        // The record that `updateNotificationText` returns here still carries "Sale!".
        assertEquals("Sale!", ChatStore.updateNotificationText("svc", "x").notificationText);
        assertEquals("Sale!", text(NotificationType.SERVICE_CHAT));

        Result unknown = dispatch(UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT, "none", "Sale!");
        // For a chat that is not stored, the update still succeeds but reports no change.
        assertEquals(false, ((Result.Success) unknown).changed);
    }

    @Test
    public void acceptedInvitationNotifiesTheJoinedMember() {
        dispatch(NOTIFIED_ACCEPT_CHAT_INVITATION, "g1", "u2");
        // The joined member's name comes from the user that the phone number resolved to in setup.
        assertEquals("Bob joined the chat.", text(NotificationType.JOINED_MEMBER));
    }

    @Test
    public void bgmUpdateCreatesAMissingChat() {
        dispatch(NOTIFIED_UPDATE_CHATROOMBGM, "c9", null);
        // A BGM update for an unknown chat creates it under that id.
        assertEquals("c9", ChatStore.findChat("c9").chatId);
    }

    private Result dispatch(OpType type, String param1, String param2) {
        return sync.dispatch(op(type, param1, param2));
    }

    private Result dispatch(OpType type, Message message) {
        Operation operation = op(type, null, null);
        operation.message = message;
        return sync.dispatch(operation);
    }

    private static Operation op(OpType type, String param1, String param2) {
        return new Operation(type, param1, param2);
    }

    private static Message message(String id, String chatId, String text) {
        Message message = new Message();
        message.id = id;
        message.to = chatId;
        message.text = text;
        return message;
    }

    private static String text(NotificationType type) {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Reads the text of the notification posted under the type's primary id, so only the
        // latest notification of each type can be checked.
        return shadowOf(manager).getNotification(type.getPrimaryId()).extras.getString(Notification.EXTRA_TEXT);
    }
}

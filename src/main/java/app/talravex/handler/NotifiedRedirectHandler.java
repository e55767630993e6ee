/*
 * Handles NOTIFIED_REDIRECT by routing the URL in param1, and does nothing while the account is
 * inactive or limited. Desktop-login URLs are written with their receive time and param2 into
 * DesktopLoginRequest's static fields, and then a NotifiedRedirectRunnable runs on the background
 * executor. Any other URL is added to the application's pending list while queueUrls is set;
 * otherwise it is dispatched through SchemeDispatcher. Every path returns Success(false).
 */
package app.talravex.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import account.AccountStatus;
import desktoplogin.DesktopLoginRequest;
import notifier.Notifier;
import numbers.NumberParser;
import processor.OperationProcessor;
import processor.ProcessingContext;
import protocol.OpType;
import protocol.Operation;
import scheme.SchemeDispatcher;
import scheme.SchemeSource;

import jp.naver.line.androij.LineApplication;
import jp.naver.line.androij.util.AppExecutors;

import kotlin.coroutines.Continuation;

public final class NotifiedRedirectHandler extends OperationProcessor {
    public final Context context;
    public final Notifier notifier;
    public final AccountStatus settings;

    public NotifiedRedirectHandler(Context context, Notifier notifier, AccountStatus settings) {
        super(OpType.NOTIFIED_REDIRECT);
        DesktopLoginRequest.getInstance();
        this.context = context;
        this.notifier = notifier;
        this.settings = settings;
    }

    @Override
    public Object process(ProcessingContext processingContext, Operation operation,
                    Continuation<? super OperationProcessor.Result> continuation) {
        String url = operation.param1;
        String param = operation.param2;
        logging.Logger logger = logging.Logger.INSTANCE;
        logger.getClass();
        // An account that is inactive, or active but limited, stops here before the URL is
        // examined.
        if (!settings.isActive() || settings.isLimited()) {
            return new OperationProcessor.Result.Success(false);
        }
        // Desktop login links are stored and handled in the background; other links are opened or queued.
        if (!TextUtils.isEmpty(url) && (url.startsWith("chatapp://au/desktop/") || url.startsWith("chatapp://au/lgn/sqp/"))) {
                long value = NumberParser.parseLong(0L, param);
                long currentTimeMillis = System.currentTimeMillis();

                // All three fields are written under the class lock. A reader holding the same
                // lock therefore sees url, time and parameter from a single redirect, never a mix.
                synchronized (DesktopLoginRequest.class) {
                    DesktopLoginRequest.url = url;
                    DesktopLoginRequest.receivedTime = currentTimeMillis;
                    DesktopLoginRequest.parameter = value;
                }
                AppExecutors.BACKGROUND.execute(new NotifiedRedirectRunnable(this));
        } else {
            LineApplication lineApp = LineApplication.Provider.from(context);
            url.getClass();
            // Read once. The same snapshot decides both whether to queue and whether to dispatch,
            // so one URL cannot be both queued and dispatched.
            boolean queueing = lineApp.queueUrls.get();
            // An empty URL is neither queued nor dispatched while queueing is on.
            if (queueing && url.length() > 0) {
                // The list itself serves as the lock, so code that reads or drains pendingUrls has
                // to synchronize on it too.
                synchronized (lineApp.pendingUrls) {
                    lineApp.pendingUrls.add(url);
                }
            }

            if (!queueing) {
                // If parsing or dispatching throws, the exception is caught and the operation
                // still reports Success(false).
                try {
                    SchemeDispatcher launcher = SchemeDispatcher.INSTANCE;
                    Context launchContext = this.context;
                    Uri uri = Uri.parse(url);
                    SchemeSource.FromOperation source = SchemeSource.FromOperation.INSTANCE;
                    launcher.getClass();
                    SchemeDispatcher.dispatch(launchContext, uri, source);
                } catch (Exception unused) {

                    logger.getClass();
                }
            }
        }

        return new OperationProcessor.Result.Success(false);
    }
}

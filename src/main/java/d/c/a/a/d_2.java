package d.c.a.a;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus over RxJava, delivering on the main thread.
 */
public class d_2 {
    private static final d_2 INSTANCE = new d_2();
    private static final CompositeDisposable SUBSCRIPTIONS = new CompositeDisposable();

    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    public static d_2 a() {
        return INSTANCE;
    }

    /**
     * Keeps a subscription with the others.
     */
    public static void a(Disposable disposable) {
        SUBSCRIPTIONS.add(disposable);
    }

    /**
     * Subscribes the consumer to the events, delivered on the main thread.
     */
    public Disposable a(Consumer<Object> consumer) {
        return subject.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
    }
}

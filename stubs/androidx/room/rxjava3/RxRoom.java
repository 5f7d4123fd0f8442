// Stand-in for androidx.room.rxjava3.RxRoom (room-rxjava3, not served here): only createSingle,
// which hands the query on to RxJava's Single.
package androidx.room.rxjava3;

import io.reactivex.rxjava3.core.Single;

import java.util.concurrent.Callable;

public class RxRoom {
  public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
    return Single.fromCallable(callable);
  }
}

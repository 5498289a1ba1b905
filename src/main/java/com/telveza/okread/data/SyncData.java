/*
 * Downloads the reference and per-user data sets from the server into the local database, one Net
 * request per set, and tells the caller once all started requests have ended. A set is fetched
 * only when syncAll is true or its local table holds no rows, which is checked with isExist on a
 * fresh model. The static count tracks requests still running and the static failure holds the
 * first error. Every success handler stores the list with Db.add, every handler decrements count,
 * and whichever handler brings count to zero calls its own CallBack. The user-specific sets read
 * the id of MyApp.getContext().user, so a user must be set before pull runs.
 */
package com.telveza.okread.data;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telveza.okread.MyApp;
import com.telveza.okread.data.model.Book;
import com.telveza.okread.data.model.BookCategory;
import com.telveza.okread.data.model.BookDub;
import com.telveza.okread.data.model.BookLevel;
import com.telveza.okread.data.model.DubScore;
import com.telveza.okread.data.model.Favourite;
import com.telveza.okread.data.model.OkLevel;
import com.telveza.okread.data.model.Purchase;
import com.telveza.okread.data.model.ReadBook;
import com.telveza.okread.data.model.Role;
import com.telveza.okread.data.model.Rsp;
import com.telveza.okread.data.model.Vocabulary;
import com.telveza.okread.net.Net;
import com.telveza.okread.net.NetCallback;

import retrofit2.Call;
import retrofit2.Response;

public class SyncData {
    private static final String TAG = "SyncData";
    /**
     * Counts requests started by pull that have not yet ended. It is shared by all pull calls, so
     * a second pull started before the first finishes adds to the same total, and only the
     * callBack held by whichever request ends last is run.
     */
    static int count = 0;
    /**
     * The first failure of the requests still counted, reported when the last one ends.
     */
    static Error failure;

    /**
     * Called once per batch with the outcome; when nothing failed, the argument is a newly
     * constructed Error, not null.
     */
    public interface CallBack {
        void onResult(Error error);
    }

    /**
     * Starts the needed requests and returns at once with the shared count. A return of 0 means
     * nothing was started and this call will never invoke callBack, so the caller must handle that
     * case itself.
     */
    public static int pull(CallBack callBack, boolean syncAll) {
        // Clears a failure left by an earlier batch, but only when no request is running; while
        // one is, its failure stays and is reported when the shared batch ends.
        if (count == 0) {
            failure = null;
        }
        // With syncAll false, a table that already holds any row is skipped, so a partly filled
        // table is not fetched again.
        if (syncAll || !(new BookCategory()).isExist()) {
            // The request is counted here, before it is handed to Net, so it is included in count
            // before it can end.
            count++;
            Net.getBookCategory(
                    new NetCallback.Inner<Rsp.DataList<BookCategory>>(null) {
                        @Override
                        public void onSuccess(
                                Call<Rsp.DataList<BookCategory>> call,
                                Response<Rsp.DataList<BookCategory>> response) {
                            // Stores the category list on the callback thread; count drops only
                            // after Db.add returns, so the final report comes after these rows are
                            // written.
                            Db.add(response.body().list);
                            count--;
                            if (count == 0 && callBack != null) {
                                // Only the last request to finish reports, with an earlier
                                // failure if there was one.
                                callBack.onResult(null != failure ? failure : new Error());
                            }
                        }

                        @Override
                        protected void onFail(Call<Rsp.DataList<BookCategory>> call, Error error) {
                            // Only the first failure of the batch is kept; later failures still
                            // decrement count but leave it unchanged.
                            if (null == failure) failure = error;
                            count--;
                            if (count == 0 && callBack != null) {
                                // When this failing request is the last to end, it passes its own
                                // error rather than the stored first one. For example, if Role
                                // failed first and BookCategory fails last, BookCategory's error
                                // is reported.
                                callBack.onResult(error);
                            }
                        }
                    },
                    null);
        }

        // Levels are requested without waiting for categories. All requests run at the same time
        // and may end in any order, so nothing in this method relies on one set being stored
        // before another.
        if (syncAll || !(new BookLevel()).isExist()) {
            count++;
            Net.getBookLevel(
                    0,
                    new NetCallback.Inner<Rsp.DataList<BookLevel>>(null) {
                        @Override
                        public void onSuccess(
                                Call<Rsp.DataList<BookLevel>> call,
                                Response<Rsp.DataList<BookLevel>> response) {
                            Db.add(response.body().list);
                            count--;
                            if (count == 0 && callBack != null) {
                                callBack.onResult(null != failure ? failure : new Error());
                            }
                        }

                        @Override
                        protected void onFail(Call<Rsp.DataList<BookLevel>> call, Error error) {
                            if (null == failure) failure = error;
                            count--;
                            if (count == 0 && callBack != null) {
                                callBack.onResult(error);
                            }
                        }
                    },
                    null);
        }

        if (syncAll || !(new OkLevel()).isExist()) {
            count++;
            Net.getOkLevel(
                    new NetCallback.Inner<Rsp.DataList<OkLevel>>(null) {
                        @Override
                        public void onSuccess(
                                Call<Rsp.DataList<OkLevel>> call,
                                Response<Rsp.DataList<OkLevel>> response) {
                            // These larger lists are stored on a new thread, off the callback
                            // thread; count is then changed back on the main thread, like the
                            // other requests'.
                            new Thread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Runs on the new worker thread using the response
                                                    // captured from onSuccess; count is not touched on
                                                    // this thread.
                                                    Db.add(response.body().list);
                                                    // A Handler on the main looper is built because the
                                                    // worker thread has no looper of its own. The post
                                                    // is made only after Db.add returns, so the batch
                                                    // cannot be reported before these rows are stored.
                                                    new Handler(Looper.getMainLooper()).post(() -> {
                                                        count--;
                                                        if (count == 0 && callBack != null) {
                                                            callBack.onResult(null != failure ? failure : new Error());
                                                        }
                                                    });
                                                }
                                            })
                                    .start();
                        }

                        @Override
                        protected void onFail(Call<Rsp.DataList<OkLevel>> call, Error error) {
                            // A failed OkLevel request decrements count at once on the callback
                            // thread, with none of the worker-thread step used on success.
                            if (null == failure) failure = error;
                            count--;
                            if (count == 0 && callBack != null) {
                                callBack.onResult(error);
                            }
                        }
                    },
                    null);
        }

        if (syncAll || !(new Book()).isExist()) {
            count++;
            Net.getBook(
                    0,
                    new NetCallback.Inner<Rsp.DataList<Book>>(null) {
                        @Override
                        public void onSuccess(
                                Call<Rsp.DataList<Book>> call,
                                Response<Rsp.DataList<Book>> response) {
                            // Books are stored the same way as OkLevel rows. Until the posted
                            // decrement runs, count stays above zero even though the response has
                            // arrived, which keeps other handlers from reporting the batch early.
                            new Thread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    Db.add(response.body().list);
                                                    new Handler(Looper.getMainLooper()).post(() -> {
                                                        count--;
                                                        if (count == 0 && callBack != null) {
                                                            callBack.onResult(null != failure ? failure : new Error());
                                                        }
                                                    });
                                                }
                                            })
                                    .start();
                        }

                        @Override
                        protected void onFail(Call<Rsp.DataList<Book>> call, Error error) {
                            if (null == failure) failure = error;
                            count--;
                            if (count == 0 && callBack != null) {
                                callBack.onResult(error);
                            }
                        }
                    },
                    null);
        }

        // Roles are stored directly on the callback thread, like categories and levels.
        if (syncAll || !(new Role()).isExist()) {
            count++;
            Net.getRole(
                    new NetCallback.Inner<Rsp.DataList<Role>>(null) {
                        @Override
                        public void onSuccess(
                                Call<Rsp.DataList<Role>> call,
                                Response<Rsp.DataList<Role>> response) {
                            Db.add(response.body().list);
                            count--;
                            if (count == 0 && callBack != null) {
                                callBack.onResult(null != failure ? failure : new Error());
                            }
                        }

                        @Override
                        protected void onFail(Call<Rsp.DataList<Role>> call, Error error) {
                            if (null == failure) failure = error;
                            count--;
                            if (count == 0 && callBack != null) {
                                callBack.onResult(error);
                            }
                        }
                    },
                    null);
        }

        if (syncAll || !(new Purchase()).isExist()) {
            count++;
            // Purchases and every set after them are per user. The id used is the one on the app
            // context when pull runs, not when the response arrives.
            Net.getPurchase(
                    MyApp.getContext().user.get_id(),
                    new NetCallback.Inner<Rsp.DataList<Purchase>>(null) {
                        @Override
                        public void onSuccess(
                                Call<Rsp.DataList<Purchase>> call,
                                Response<Rsp.DataList<Purchase>> response) {
                            Db.add(response.body().list);
                            count--;
                            if (count == 0 && callBack != null) {
                                callBack.onResult(null != failure ? failure : new Error());
                            }
                        }

                        @Override
                        protected void onFail(Call<Rsp.DataList<Purchase>> call, Error error) {
                            if (null == failure) failure = error;
                            count--;
                            if (count == 0 && callBack != null) {
                                callBack.onResult(error);
                            }
                        }
                    },
                    null);
        }

        if (syncAll || !(new Vocabulary()).isExist()) {
            count++;
            Net.getVocabulary(
                    MyApp.getContext().user.get_id(),
                    new NetCallback.Inner<Rsp.DataList<Vocabulary>>(null) {
                        @Override
                        public void onSuccess(
                                Call<Rsp.DataList<Vocabulary>> call,
                                Response<Rsp.DataList<Vocabulary>> response) {
                            Db.add(response.body().list);
                            count--;
                            if (count == 0 && callBack != null) {
                                callBack.onResult(null != failure ? failure : new Error());
                            }
                        }

                        @Override
                        protected void onFail(Call<Rsp.DataList<Vocabulary>> call, Error error) {
                            // 错误码 20 按空数据处理, 不算失败
                            if (null == failure && 20 != error.code) failure = error;
                            count--;
                            if (count == 0 && callBack != null) {
                                // Logs the final error only for this set, and only when this is
                                // the last request to end.
                                Log.i(TAG, "error:" + error);
                                // 错误码 20 按空数据处理, 返回成功
                                if (20 == error.code) {
                                    callBack.onResult(null != failure ? failure : new Error());
                                } else {
                                    callBack.onResult(error);
                                }
                            }
                        }
                    },
                    null);
        }

        if (syncAll || !(new Favourite()).isExist()) {
            count++;
            Net.getFavourite(
                    MyApp.getContext().user.get_id(),
                    new NetCallback.Inner<Rsp.DataList<Favourite>>(null) {
                        @Override
                        public void onSuccess(
                                Call<Rsp.DataList<Favourite>> call,
                                Response<Rsp.DataList<Favourite>> response) {
                            Db.add(response.body().list);
                            count--;
                            if (count == 0 && callBack != null) {
                                callBack.onResult(null != failure ? failure : new Error());
                            }
                        }

                        @Override
                        protected void onFail(Call<Rsp.DataList<Favourite>> call, Error error) {
                            // 错误码 20 按空数据处理, 不算失败
                            if (null == failure && 20 != error.code) failure = error;
                            count--;
                            if (count == 0 && callBack != null) {
                                // 错误码 20 按空数据处理, 返回成功
                                if (20 == error.code) {
                                    callBack.onResult(null != failure ? failure : new Error());
                                } else {
                                    callBack.onResult(error);
                                }
                            }
                        }
                    },
                    null);
        }

        // Reading history is the third and last set in which code 20 is not counted as a failure;
        // DubScore and BookDub below count it as one.
        if (syncAll || !(new ReadBook()).isExist()) {
            count++;
            Net.getReadBook(
                    MyApp.getContext().user.get_id(),
                    new NetCallback.Inner<Rsp.DataList<ReadBook>>(null) {
                        @Override
                        public void onSuccess(
                                Call<Rsp.DataList<ReadBook>> call,
                                Response<Rsp.DataList<ReadBook>> response) {
                            Db.add(response.body().list);
                            count--;
                            if (count == 0 && callBack != null) {
                                callBack.onResult(null != failure ? failure : new Error());
                            }
                        }

                        @Override
                        protected void onFail(Call<Rsp.DataList<ReadBook>> call, Error error) {
                            // 错误码 20 按空数据处理, 不算失败
                            if (null == failure && 20 != error.code) failure = error;
                            count--;
                            if (count == 0 && callBack != null) {
                                // 错误码 20 按空数据处理, 返回成功
                                if (20 == error.code) {
                                    callBack.onResult(null != failure ? failure : new Error());
                                } else {
                                    callBack.onResult(error);
                                }
                            }
                        }
                    },
                    null);
        }

        if (syncAll || !(new DubScore()).isExist()) {
            count++;
            Net.getDubScore(
                    MyApp.getContext().user.get_id(),
                    new NetCallback.Inner<Rsp.DataList<DubScore>>(null) {
                        @Override
                        public void onSuccess(
                                Call<Rsp.DataList<DubScore>> call,
                                Response<Rsp.DataList<DubScore>> response) {
                            Db.add(response.body().list);
                            count--;
                            if (count == 0 && callBack != null) {
                                callBack.onResult(null != failure ? failure : new Error());
                            }
                        }

                        @Override
                        protected void onFail(Call<Rsp.DataList<DubScore>> call, Error error) {
                            if (null == failure) failure = error;
                            count--;
                            if (count == 0 && callBack != null) {
                                callBack.onResult(error);
                            }
                        }
                    },
                    null);
        }

        // Book dubs for the user; once this block runs, every set that was missing or requested
        // has been started.
        if (syncAll || !(new BookDub()).isExist()) {
            count++;
            Net.getBookDub(
                    MyApp.getContext().user.get_id(),
                    0,
                    0,
                    new NetCallback.Inner<Rsp.DataList<BookDub>>(null) {
                        @Override
                        public void onSuccess(
                                Call<Rsp.DataList<BookDub>> call,
                                Response<Rsp.DataList<BookDub>> response) {
                            Db.add(response.body().list);
                            count--;
                            if (count == 0 && callBack != null) {
                                callBack.onResult(null != failure ? failure : new Error());
                            }
                        }

                        @Override
                        protected void onFail(Call<Rsp.DataList<BookDub>> call, Error error) {
                            if (null == failure) failure = error;
                            count--;
                            if (count == 0 && callBack != null) {
                                callBack.onResult(error);
                            }
                        }
                    },
                    null);
        }

        // Returns the shared count, not the number started here: if an earlier pull still has two
        // requests running and this call starts three, 5 is returned.
        return count;
    }
}

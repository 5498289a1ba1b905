/*
 * Shows the vocabulary list passed in the navigation arguments as a swipeable card stack and plays
 * audio for the card on top. When a card appears, onCardAppeared fetches a translation if the
 * entry has none, stores it on the shared Vocabulary, fills the card and then plays audio. Word
 * cards play the translation's tts URL through phoneticPlayer. Sentence cards play the book audio
 * through sentencePlayer from the sentence's start time, and a CountDownTimer stops it after the
 * sentence's length. The cardView field holds the card that last appeared or was clicked, and the
 * player callbacks use it to find the button to animate; onDestroy releases both players.
 */
package com.telveza.okread.newword;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.card.MaterialCardView;
import com.telveza.okread.MyApp;
import com.telveza.okread.PageFragmentArgs;
import com.telveza.okread.R;
import com.telveza.okread.data.model.Book;
import com.telveza.okread.data.model.BookFilterParameter;
import com.telveza.okread.data.model.Sentence;
import com.telveza.okread.data.model.Trans;
import com.telveza.okread.data.model.Vocabulary;
import com.telveza.okread.databinding.FragmentCardBinding;
import com.telveza.okread.net.Net;
import com.telveza.okread.net.NetCallback;
import com.telveza.okread.util.Utils;
import com.telveza.okread.widget.AnimateImageButton;
import com.telveza.okread.widget.BaseFragment;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeableMethod;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CardFragment extends BaseFragment implements CardStackListener {

    private final String TAG = getClass().getSimpleName();

    private FragmentCardBinding binding;
    private CardAdapter adapter;
    /**
     * Built with Arrays.asList over the argument array and handed to the adapter as well, so a
     * transResult stored on an element here is seen by the adapter's binding too.
     */
    private List<Vocabulary> list = null;
    CardStackLayoutManager layoutManager;

    private int type;   // type=1：生词列表中词 type=2：生词列表中句子
    private int curIndex;    // 查看的卡片索引
    /**
     * Null until a card appears or a button is clicked; the sentence player's seek and timer
     * callbacks animate buttons on whichever card it holds at that moment.
     */
    MaterialCardView cardView;

    private MediaPlayer phoneticPlayer;
    private MediaPlayer sentencePlayer;
    /**
     * Cached so it is looked up again only when the sentence_id changes; the sentence player's
     * prepared listener and startTime read start_time and end_time from it, so it must be set
     * before sentencePlayerStart.
     */
    private Sentence sentence;
    /**
     * Ends sentence playback once the sentence's duration has passed.
     */
    private CountDownTimer timer;
    /**
     * The translation request for the most recent card that appeared without a translation.
     */
    Call<Trans.RspBean> transCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first: it creates the adapter that initView attaches, and
        // initSentencePlayer must exist before any card can play.
        initData();
        initSentencePlayer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is inflated once and reused when the view is recreated; because
        // layoutManager also survives, initView does nothing on those later calls.
        if(binding == null) {
            binding = FragmentCardBinding.inflate(inflater, container, false);
        }
        initView(container.getContext());
        return binding.getRoot();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            type = CardFragmentArgs.fromBundle(bundle).getType();
            curIndex = CardFragmentArgs.fromBundle(bundle).getCurIndex();
            Vocabulary[] listArray = CardFragmentArgs.fromBundle(bundle).getList();
            if (null != listArray) {
                // A missing list argument leaves list null; the adapter then reports zero cards.
                list = Arrays.asList(listArray);
            }
        }
        if (null == adapter) {
            adapter = new CardAdapter(list, type);
        }
    }

    private void initView(Context context) {
        // Configures the stack only once: three visible cards, each lower card offset by 8 and
        // scaled by 0.95, a swipe threshold ratio of 0.3 and a 20 degree maximum tilt.
        if (null == layoutManager) {
            layoutManager = new CardStackLayoutManager(context, this);
            layoutManager.setStackFrom(StackFrom.None);
            layoutManager.setVisibleCount(3);
            layoutManager.setTranslationInterval(8.0f);
            layoutManager.setScaleInterval(0.95f);
            layoutManager.setSwipeThreshold(0.3f);
            layoutManager.setMaxDegree(20.0f);
            // Only horizontal directions complete a swipe, although vertical dragging is still
            // enabled below.
            layoutManager.setDirections(Direction.HORIZONTAL);
            layoutManager.setCanScrollHorizontal(true);
            layoutManager.setCanScrollVertical(true);
            layoutManager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual);
            layoutManager.setOverlayInterpolator(new LinearInterpolator());
            // This later call replaces the StackFrom.None set above.
            layoutManager.setStackFrom(StackFrom.BottomAndLeft);

            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setAdapter(adapter);
            adapter.setListener(new CardAdapter.OnItemClickListener() {
                @Override
                public void onItemReferenceBookClick(MaterialCardView card, final int adapterPosition) {
                    // The book page is opened only from the noExpired callback; the settings
                    // action is handed to checkPurchaseExpired.
                    MyApp.getContext().checkPurchaseExpired(CardFragment.this, R.id.action_cardFragment_to_settingsFragment, new MyApp.checkPurchaseInterface() {
                        @Override
                        public void noExpired() {
                            // 跳转到书页面, 并显示句子位置
                            BookFilterParameter bookFilterParameter = BookFilterParameter.build(list.get(adapterPosition).sentence_id);
                            final Book book = new Book().queryById(bookFilterParameter.bookId);

                            Bundle bundle = new PageFragmentArgs.Builder()
                                    .setFilter(bookFilterParameter)
                                    .setTitle(book.getTitleFormatted())
                                    .build()
                                    .toBundle();
                            NavHostFragment.findNavController(CardFragment.this)
                                    .navigate(R.id.action_cardFragment_to_PageFragment, bundle);
                        }
                    });
                }

                @Override
                public void onItemPhoneticPlay(MaterialCardView card, final int adapterPosition) {
                    // Records the clicked card so later player callbacks animate buttons on it.
                    cardView = card;
                    AnimateImageButton ibPlayPhonetic = cardView.findViewById(R.id.ib_play_phonetic);
                    // The tts URL exists only once a translation has arrived, so a tap before that
                    // does nothing.
                    if (null != list.get(adapterPosition).transResult) {
                        playPhonetic(list.get(adapterPosition).transResult.tts, ibPlayPhonetic);
                    }
                }

                @Override
                public void onItemSentencePlay(MaterialCardView card, int adapterPosition) {
                    cardView = card;
                    if (null == sentence || sentence.get_id() != list.get(adapterPosition).sentence_id) {
                        sentence = new Sentence().queryById(list.get(adapterPosition).sentence_id);
                    }
                    // A tap toggles playback: it stops the sentence while it plays, and otherwise
                    // starts it again from the sentence start.
                    if (sentencePlayer.isPlaying()) {
                        AnimateImageButton ibPlaySentence = cardView.findViewById(R.id.ib_play_sentence);
                        sentencePlayerStop(ibPlaySentence);
                    } else {
                        // 如果是句子喇叭图标开始旋转动画
                        AnimateImageButton ib = cardView.findViewById(R.id.ib_play_phonetic);
                        sentencePlayerStart(list.get(adapterPosition).sentence_id, ib);
                    }
                }
            });
        }
    }

    @Override
    public void onCardAppeared(final View view, final int position) {
        // Set before any request so that the player callbacks act on this card.
        cardView = (MaterialCardView) view;
        if (null == list.get(position).transResult) {
            /**
             * 如果上一个卡片传输还没有完成，取消掉
             */
            if (null != transCall) {
                // A previous request that was already executed is cancelled before the new one
                // replaces transCall.
                if (transCall.isExecuted()) {
                    transCall.cancel();
                }
            }
            transCall = Net.translate(new Trans.ReqBean(list.get(position).getContent()),
                    new NetCallback.common<Trans.RspBean>(callMap) {
                        @Override
                        public void onSuccess(Call<Trans.RspBean> call, Response<Trans.RspBean> body) {
                            Trans.RspBean bean = body.body();
                            if (null != bean && null != bean.trans_result &&
                                    bean.trans_result.size() > 0) {
                                Log.d(TAG, "dictString=" + bean.trans_result.get(0).dictString);

                                // toDict is applied to the first result before the view model is
                                // built from the whole result list.
                                bean.trans_result.get(0).toDict();
                                list.get(position).transResult = new Trans.DataViewModel();
                                list.get(position).transResult.build(bean.trans_result);
                                // Uses the view and position captured when the card appeared;
                                // onCardDisappeared cancels the request so a late reply is not
                                // applied after the card leaves.
                                bindCardView((MaterialCardView) view, position);
                                if (NewWordMainFragment.NEW_BOOK_WORD == type) {
                                    AnimateImageButton ibPlayPhonetic = view.findViewById(R.id.ib_play_phonetic);
                                    playPhonetic(list.get(position).transResult.tts, ibPlayPhonetic);
                                } else {
                                    // 如果是句子喇叭图标开始旋转动画
                                    if (null == sentence || sentence.get_id() != list.get(position).sentence_id) {
                                        sentence = new Sentence().queryById(list.get(position).sentence_id);
                                    }
                                    // Sentence cards have no ib_play_phonetic, so this button is
                                    // not what gets animated; the seek-complete listener looks up
                                    // ib_play_sentence itself.
                                    AnimateImageButton ib = cardView.findViewById(R.id.ib_play_phonetic);
                                    sentencePlayerStart(list.get(position).sentence_id, ib);
                                }
                            } else {
                                Log.e(TAG, "translate return error");
                            }
                        }

                        @Override
                        protected void onFail(Call<Trans.RspBean> call, com.telveza.okread.data.Error error) {
                            // Failure is only logged; transResult stays null, so the card
                            // appearing again makes a new request.
                            Log.e(TAG, "英译中结果" + error);
                        }
                    },
                    callMap);
        } else {
            // With the translation already stored on the entry, audio starts at once without a
            // network call.
            if (NewWordMainFragment.NEW_BOOK_WORD == type) {
                AnimateImageButton ibPlayPhonetic = cardView.findViewById(R.id.ib_play_phonetic);
                playPhonetic(list.get(position).transResult.tts, ibPlayPhonetic);
            } else {
                // 如果是句子喇叭图标开始旋转动画
                if (null == sentence || sentence.get_id() != list.get(position).sentence_id) {
                    sentence = new Sentence().queryById(list.get(position).sentence_id);
                }
                AnimateImageButton ibPlayPhonetic = cardView.findViewById(R.id.ib_play_phonetic);
                sentencePlayerStart(list.get(position).sentence_id, ibPlayPhonetic);
            }
        }
    }

    @Override
    public void onCardDisappeared(View view, int position) {
        // Only an executed request is cancelled, and transCall is cleared so onCardAppeared starts
        // fresh.
        if (null != transCall && transCall.isExecuted()) {
            transCall.cancel();
            Log.i(TAG, "onCardDisappeared transCall.cancel()");
            transCall = null;
        }
        if (NewWordMainFragment.NEW_BOOK_WORD == type) {
            AnimateImageButton ibPlayPhonetic = view.findViewById(R.id.ib_play_phonetic);
            stopPhonetic(ibPlayPhonetic);
        }
        AnimateImageButton ibPlaySentence = view.findViewById(R.id.ib_play_sentence);
        // Stops the sentence audio and its timer whichever card started them.
        sentencePlayerStop(ibPlaySentence);
    }

    /**
     * The remaining CardStackListener callbacks need no action here.
     */
    @Override
    public void onCardDragging(Direction direction, float ratio) {
    }

    @Override
    public void onCardSwiped(Direction direction) {
    }

    @Override
    public void onCardRewound() {

    }

    @Override
    public void onCardCanceled() {

    }

    /**
     * Same filling as CardAdapter.bindCardView, applied to the view captured when the translation
     * was requested; transResult must be non-null.
     */
    private void bindCardView(MaterialCardView view, int position) {
        if (!list.get(position).type.equals("sentence")) {
            TextView phoneticView = view.findViewById(R.id.tv_phonetic);
            phoneticView.setText(list.get(position).transResult.phonetic);
        }
        TextView meanView = view.findViewById(R.id.tv_mean);
        meanView.setText(list.get(position).transResult.getMean());
    }

    private void playPhonetic(String url, final AnimateImageButton bt) {
        // Created lazily because the completion listener releases the player and sets it to null,
        // so every playback after a completed one gets a new instance.
        if (null == phoneticPlayer) {
            phoneticPlayer = new MediaPlayer();
            phoneticPlayer.setAudioAttributes(
                    new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
            );
        }
        // A request made while audio is already playing is ignored rather than restarting it.
        if (phoneticPlayer.isPlaying()) {
            return;
        }
        String newUrl;
        try {
            newUrl = MyApp.getProxy(getContext()).getProxyUrl(url);
            phoneticPlayer.reset();
            phoneticPlayer.setDataSource(newUrl);
        } catch (Exception e) {
            Log.e(TAG, "phoneticPlayer.setDataSource except" + e);
        }
        // Listeners are set again on every call because they capture this call's button.
        phoneticPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.d(TAG, "phoneticPlayer.onPrepared");
                phoneticPlayer.start();
                if (null != bt) {
                    bt.startAnimate();
                }
            }
        });
        phoneticPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d(TAG, "phoneticPlayer.onCompletion");
                mp.reset();
                mp.release();
                if (null != bt) {
                    bt.stopAnimate();
                }
                phoneticPlayer = null;
            }
        });
        phoneticPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.d(TAG, "phoneticPlayer.onError " + what + " " + extra);
                if (null != bt) {
                    bt.stopAnimate();
                }
                // Returning false makes MediaPlayer also call the completion listener, which then
                // releases the player and clears the field.
                return false;
            }
        });

        try {
            phoneticPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            Log.e(TAG, "layer.prepareAsync except " + e);
        }
    }

    /**
     * Unlike completion, stopping only resets the player and keeps it for reuse.
     */
    private void stopPhonetic(AnimateImageButton bt) {
        if (phoneticPlayer != null) {
            if (phoneticPlayer.isPlaying()) {
                Log.d(TAG, "phoneticPlayer isPlaying try to stop");
                phoneticPlayer.stop();
                phoneticPlayer.reset();
            }
        }
        if (null != bt) {
            bt.stopAnimate();
        }
    }

    /**
     * Created once in onCreate and reset for each sentence; playback starts in the seek-complete
     * listener, not in the prepared listener.
     */
    private void initSentencePlayer() {
        sentencePlayer = new MediaPlayer();
        sentencePlayer.setAudioAttributes(
                new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
        );
        sentencePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.d(TAG, "onPrepared");
                // The parsed Date's getTime value is used directly as the millisecond seek
                // position. If parsing gives null, no seek happens, onSeekComplete never fires and
                // nothing plays.
                Date date = Utils.strTime2Date(sentence.start_time);
                if (null != date) {
                    sentencePlayer.seekTo((int) date.getTime());
                }
            }
        });
        sentencePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d(TAG, "player.onCompletion");
                sentencePlayer.reset();
                if (null != timer) {
                    timer.cancel();
                }
            }
        });
        sentencePlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                Log.d(TAG, "onSeekComplete");
                // Starting only after the seek makes the audio begin at the sentence start instead
                // of at the start of the book audio.
                sentencePlayer.start();
                AnimateImageButton ib = cardView.findViewById(R.id.ib_play_sentence);
                if (null != ib) {
                    ib.startAnimate();
                }
                // The timer is started only after playback has begun, so the duration counts from
                // the sentence start.
                startTime();
            }
        });
        sentencePlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.d(TAG, "player.onError " + what + " " + extra);
                return false;
            }
        });
    }

    private void sentencePlayerStart(long sentenceId, AnimateImageButton bt) {
        // The player is null after onDestroy, so calls made then are ignored.
        if (null == sentencePlayer) {
            return;
        }
        // The bt argument is not used; the button is animated later from the seek-complete
        // listener.
        if (sentencePlayer.isPlaying()) {
            sentencePlayer.stop();
        }
        Log.d(TAG, "player.start");
        sentencePlayer.reset();
        if (setDataSource(sentenceId)) {
            // Prepared only when a data source was set; otherwise the player stays idle after the
            // reset.
            sentencePlayer.prepareAsync();
        }
    }

    private void sentencePlayerStop(AnimateImageButton bt) {
        // Stops and resets only while the player is playing, but always cancels the timer and
        // stops the button animation.
        if (null != sentencePlayer && sentencePlayer.isPlaying()) {
            sentencePlayer.stop();
            sentencePlayer.reset();
        }
        if (null != timer) {
            timer.cancel();
        }
        if (null != bt) {
            bt.stopAnimate();
        }
    }

    private void startTime() {
        if (null != timer) {
            timer.cancel();
        }
        // Both sentence times must parse to dates. For example, a start of 1500 ms and an end of
        // 4200 ms give a 2700 ms countdown, with 10 ms ticks that do nothing.
        long time =Utils.strTime2Date(sentence.end_time).getTime() - Utils.strTime2Date(sentence.start_time).getTime();
        timer = new CountDownTimer(time, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // After this stop and reset the player is no longer playing, so sentencePlayerStop
                // just cancels the timer and stops the button animation.
                if (sentencePlayer.isPlaying()) {
                    sentencePlayer.stop();
                    sentencePlayer.reset();
                    AnimateImageButton button = cardView.findViewById(R.id.ib_play_sentence);
                    sentencePlayerStop(button);
                }
            }
        }.start();
    }

    /**
     * False when the player got no data source, so it must not be prepared.
     */
    private boolean setDataSource(long sentenceId) {
        try {
            BookFilterParameter param = BookFilterParameter.build(sentenceId);
            // A sentence id that yields no filter parameter leaves the player without a data
            // source.
            if (null == param) {
                return false;
            }
            String newUrl = Book.getAudioUrl(param.bookId);
            newUrl = MyApp.getProxy(getContext()).getProxyUrl(newUrl);
            Map<String, String> headers = new HashMap<>();
            // The book audio request carries the app's network token in an Authorization header.
            headers.put("Authorization", "OKRead " + Net.getInstance().getToken());
            sentencePlayer.setDataSource(getContext(), Uri.parse(newUrl), headers);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The buttons stay null when no card has appeared; both stop methods accept a null button.
        AnimateImageButton sentenceButton = null;
        AnimateImageButton phoneticButton = null;
        // 没有卡片出现过时cardView为空
        if (null != cardView) {
            sentenceButton = cardView.findViewById(R.id.ib_play_sentence);
            phoneticButton = cardView.findViewById(R.id.ib_play_phonetic);
        }

        // Audio stops together with the view, while the players themselves are kept until
        // onDestroy.
        stopPhonetic(phoneticButton);
        sentencePlayerStop(sentenceButton);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both players are released and set to null; sentencePlayerStart returns early once
        // sentencePlayer is null.
        if (null != phoneticPlayer) {
            if (phoneticPlayer.isPlaying()) {
                phoneticPlayer.stop();
            }
            phoneticPlayer.reset();
            phoneticPlayer.release();
            phoneticPlayer = null;
        }
        if (null != sentencePlayer) {
            if (sentencePlayer.isPlaying()) {
                sentencePlayer.stop();
            }
            sentencePlayer.reset();
            sentencePlayer.release();
            sentencePlayer = null;
        }
        if (null != timer) {
            timer.cancel();
        }
        timer = null;
        // The list and adapter are dropped here and are rebuilt by initData when onCreate runs
        // again.
        list = null;
        adapter = null;
    }

}

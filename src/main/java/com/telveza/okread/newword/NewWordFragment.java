/*
 * Shows the saved vocabulary items as cards in a flexbox RecyclerView, using words or sentences
 * depending on the type argument. Tapping a card opens the card screen with the list and the
 * tapped position. A long press switches to edit mode, which is kept as the list view's tag;
 * there, taps toggle selection in a position-to-id map shared with the adapter, and delete removes
 * the chosen ids locally and remotely. For sentences, a MediaPlayer plays each item's clip as a
 * chain: playStart resets it and sets the source, onPrepared seeks to the start time, and
 * onSeekComplete starts playback and a countdown that stops it at the end time. The current
 * sentence, its play button, the player and the timer are shared by the tap handler, the player
 * callbacks and the lifecycle methods.
 */
package com.telveza.okread.newword;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.flexbox.FlexboxItemDecoration;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.telveza.okread.MyApp;
import com.telveza.okread.R;
import com.telveza.okread.data.Db;
import com.telveza.okread.data.model.Book;
import com.telveza.okread.data.model.BookFilterParameter;
import com.telveza.okread.data.model.Rsp;
import com.telveza.okread.data.model.Sentence;
import com.telveza.okread.data.model.Vocabulary;
import com.telveza.okread.databinding.FragmentNewWordBinding;
import com.telveza.okread.net.Net;
import com.telveza.okread.net.NetCallback;
import com.telveza.okread.util.Utils;
import com.telveza.okread.widget.AlertWin;
import com.telveza.okread.widget.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class NewWordFragment extends BaseFragment {
    private final static String TAG = "NewWordFragment";
    private FragmentNewWordBinding binding;
    private Sentence sentence;
    private MaterialButton btPlay;
    private CountDownTimer timer;
    private MediaPlayer player;
    private NewWordAdapter adapter;
    FlexboxLayoutManager layoutManager;
    private int type;//调用者传参 1：生词查看界面 2.例句查看界面
    private final int DATA_MODE_NORMAL=0;//数据加载状态：普通模式
    private final int DATA_MODE_EDIT=1;//数据加载状态：编辑模式
    /**
     * One map is shared with the adapter for the fragment's whole life: it is cleared, never
     * replaced, so both sides keep seeing the same entries.
     */
    private Map<Integer, Long> mapList;//存放被选的Card索引位置和id
    private Context nContext;
    private List<Vocabulary> list=null;
    /**
     * The context and type are held in fields, and the type in the arguments too, so a fragment
     * rebuilt by the system through the no-arg constructor takes them again in onCreate.
     */
    public NewWordFragment(Context context, int myType) {
        nContext =context;
        type =myType;
        Bundle args = new Bundle();
        args.putInt("type", myType);
        setArguments(args);
    }

    public NewWordFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null context means the system rebuilt the fragment through the no-arg constructor, so
        // the type is read back from the arguments.
        if (null == nContext) {
            nContext = getContext();
            type = getArguments().getInt("type");
        }
        // Data and adapter are built here, before onCreateView, because initView hands the adapter
        // to the RecyclerView.
        initData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is reused across view recreation and is only dropped in onDestroy.
        if (binding == null) {
            binding = FragmentNewWordBinding.inflate(inflater, container,false);
        }
        initView(nContext);
        return binding.getRoot();
    }

    private void initData() {
        //1.加载数据
        if(NewWordMainFragment.NEW_BOOK_SENTENCE==type){
            // Only the sentence type gets a player; for words it stays null, and playStart and
            // playStop return without acting.
            initPlayer();
            list=Vocabulary.query("sentence");//获取所有例句单词
        }else{
            list=Vocabulary.query("word");//获取所有生词
        }
        mapList=new HashMap<>();
        // The adapter gets the same list and map instances that the click handlers below read and
        // change.
        if(adapter == null)
            adapter = new NewWordAdapter(list,mapList,type);
    }
    private void initView(Context context){
        if(null != layoutManager)//已初始化过则不再重复布局
            return;
        layoutManager=new FlexboxLayoutManager(context);
        layoutManager.setJustifyContent(JustifyContent.SPACE_AROUND);
        // The tag holds the mode and starts in normal mode; onItemClick reads it back as an
        // Integer to choose between selecting and opening.
        binding.rvNewWord.setTag(DATA_MODE_NORMAL);
        binding.rvNewWord.setLayoutManager(layoutManager);
        binding.rvNewWord.setAdapter(adapter);
        FlexboxItemDecoration itemDecoration=new FlexboxItemDecoration(context);
        itemDecoration.setOrientation(FlexboxItemDecoration.BOTH);
        Drawable dDecoration= ContextCompat.getDrawable(context,R.drawable.bg_library_divider);
        itemDecoration.setDrawable(dDecoration);
        binding.rvNewWord.addItemDecoration(itemDecoration);
        //3.设置监听
        adapter.setListener(new NewWordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MaterialCardView view, int viewPos) {
                //编辑模式：切换选中；普通模式：跳转到详情
                if(DATA_MODE_EDIT ==(Integer)(binding.rvNewWord.getTag())){
                    view.toggle();
                    if(view.isChecked()){
                        // Key is the card position, value the record id; the values become the
                        // delete list.
                        mapList.put(viewPos,list.get(viewPos).get_id());
                    }else{
                        mapList.remove(viewPos);
                    }
                    if(mapList.size()>0){
                        binding.btDelete.setEnabled(true);
                    }else {
                        binding.btDelete.setEnabled(false);
                    }
                    // When every item is chosen, the select-all button turns into a cancel button;
                    // for example, with 3 items and 3 entries, setSelectedAll(true) runs.
                    if(mapList.size()==list.size()){
                        adapter.setSelectedAll(true);
                        binding.btSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_selected,0,0,0);
                        binding.btSelectAll.setText(R.string.appupdate_cancel);
                    }else{
                        adapter.setSelectedAll(false);
                        binding.btSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_radio_button_unchecked,0,0,0);
                        binding.btSelectAll.setText(R.string.select_all);
                    }
                }else{
                    Vocabulary[] vocabularyArray =null;
                    if(list !=null){
                        // The list, via Utils.copyList with the tapped position, is turned into an
                        // array because the navigation arguments carry a Vocabulary array; if that
                        // gives null, null is sent.
                        List<Vocabulary> vocabularyList=Utils.copyList(list,viewPos);
                        if(vocabularyList !=null){
                            vocabularyArray =vocabularyList.toArray(new Vocabulary[vocabularyList.size()]);
                        }
                    }
                    // The card screen gets the array, this fragment's type and the tapped position
                    // as its current index.
                    Bundle bundle=new CardFragmentArgs.Builder().setList(vocabularyArray).setType(type).setCurIndex(viewPos).build().toBundle();
                    NavHostFragment.findNavController(NewWordFragment.this).navigate(R.id.action_newWordBookFragment_to_cardFragment, bundle);
                }
            }
            @Override
            public boolean onItemLongClick(MaterialCardView view, int viewPos) {
                //切换到编辑模式
                binding.clButtons.setVisibility(View.VISIBLE);
                binding.rvNewWord.setTag(DATA_MODE_EDIT);
                return true;
            }

            @Override
            public void onItemAudioPlay(MaterialCardView view, int viewPos) {
                // On the first play, the item's sentence and button are loaded. The ids then
                // match, so the next branch starts playback.
                if(sentence==null){
                    sentence = new Sentence().queryById(list.get(viewPos).sentence_id);//取当前sentence对象
                    btPlay = view.findViewById(R.id.bt_play);
                }
                // Tapping the same sentence again toggles it: stop and reset if playing, else
                // start it again from its start time.
                if(sentence.get_id()==list.get(viewPos).sentence_id){//检测到上一个item 如果播放中就停掉暂停，否则播放
                    if (player.isPlaying()) {
                        player.stop();
                        player.reset();
                        btPlay.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_audio_play));
                        if(timer != null){
                            timer.cancel();
                        }
                    }else{
                        playStart();
                        btPlay.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_audio_pause));
                    }
                }else{
                    // A different sentence first stops the old one and resets the old button's
                    // icon, then switches sentence and button and plays.
                    if (player.isPlaying()) {//检测到上一个item 如果播放中就停掉暂停，其他的播放
                        player.stop();
                        player.reset();
                        btPlay.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_audio_play));
                        if(timer != null){
                            timer.cancel();
                        }
                    }
                    sentence = new Sentence().queryById(list.get(viewPos).sentence_id);//取当前sentence对象
                    btPlay = view.findViewById(R.id.bt_play);
                    playStart();
                    btPlay.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_audio_pause));
                }
            }
        });
        binding.btSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( adapter.isSelectedAll()){
                    adapter.unSelectAll();
                    binding.btSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_radio_button_unchecked,0,0,0);
                    binding.btSelectAll.setText(R.string.select_all);
                    binding.btDelete.setEnabled(false);
                }else{
                    adapter.selectAll();
                    binding.btSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_selected,0,0,0);
                    binding.btSelectAll.setText(R.string.appupdate_cancel);
                    binding.btDelete.setEnabled(true);
                }
            }
        });
        binding.btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertWin.showWarning(context, R.string.confirm_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //退出编辑
                        exitEditMode();
                        //删除本地和远程数据
                        ArrayList<Long> idList=new ArrayList<Long>(mapList.values());
                        delete(idList);
                        // After deleting, the list is queried again for this type and handed to
                        // the adapter, so positions in the fresh map match the new list.
                        if(NewWordMainFragment.NEW_BOOK_WORD == type){//重新查询本地数据
                            list= Vocabulary.query("word");//获取所有生词
                        }else{
                            list= Vocabulary.query("sentence");//获取所有例句
                        }
                        adapter.setList(list);
                        mapList.clear();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        binding.btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitEditMode();
            }
        });
    }
    private void initPlayer(){
        // Playback runs through callbacks: prepare, seek to the start time, start, then a timer or
        // completion stops it.
        player = new MediaPlayer();
        player.setAudioAttributes(
                new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                Log.d(TAG, "onPrepared");
                // The parsed start_time's millisecond value is the seek offset; if parsing gives
                // null, no seek is issued.
                Date date=Utils.strTime2Date(sentence.start_time);
                if(date !=null){
                    long start_time=date.getTime();
                    // The long seekTo with SEEK_CLOSEST needs API 26; older versions take an int
                    // in milliseconds.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        player.seekTo(start_time, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        player.seekTo((int) start_time);
                    }
                }

            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                Log.d(TAG, "player.onCompletion");
                // Completion resets the player and cancels the timer, so the next playStart starts
                // from a clean state.
                player.reset();
                if (timer != null) {
                    timer.cancel();
                }
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                Log.d(TAG, "onSeekComplete");
                // Playback starts only after the seek lands, so audio begins at the sentence
                // start, and the countdown starts at the same moment.
                player.start();
                startTime();
            }
        }
        );
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.d(TAG, "player.onError " + what + " " + extra);
                // Returning false means MediaPlayer then calls the completion listener, which
                // resets the player.
                return false;
            }
        });
    }

    /**
     * reset is needed before setDataSource; prepareAsync runs only when a source was set, and
     * onPrepared then carries on the chain.
     */
    public void playStart() {
        if (player == null) return;
        if (player.isPlaying())
            player.stop();
        Log.d(TAG, "player.start");
        player.reset();
        if (setDataSource(sentence)) {
            player.prepareAsync();
        }
    }
    /**
     * Called by the host when this tab loses focus; it stops without a reset and restores the play
     * icon.
     */
    public void playStop() {
        if (player != null && player.isPlaying()) {
            player.stop();
            btPlay.setIcon(ContextCompat.getDrawable(nContext, R.drawable.ic_audio_play));
        }
    }
    //按例句时长倒计时，结束时停止播放
    private void startTime() {
        if (timer != null) {
            timer.cancel();
        }
        Date endDate = Utils.strTime2Date(sentence.end_time);
        long startTime=Utils.strTime2Date(sentence.start_time).getTime();
        long endTime = endDate.getTime();
        // Countdown length is end minus start; for example, a start of 1500 ms and an end of 4200
        // ms give a 2700 ms timer, whose onFinish stops, resets and restores the icon.
        long duration = endTime-startTime;
        timer = new CountDownTimer(duration, 10) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                if (player.isPlaying()) {
                    player.stop();
                    player.reset();
                    btPlay.setIcon(ContextCompat.getDrawable(nContext, R.drawable.ic_audio_play));
                }
            }
        };
        timer.start();
    }
    /**
     * False when the player got no data source, so it must not be prepared.
     */
    private boolean setDataSource(Sentence sentence) {
        try {
            // The filter built from the sentence id gives the book id; without one there is
            // nothing to play.
            BookFilterParameter filter = BookFilterParameter.build(sentence.get_id());
            if (filter == null) return false;
            String urlStr = Book.getAudioUrl(filter.bookId);
            // The book's audio URL goes through the app's proxy, and the request carries the
            // network token in an Authorization header.
            String url = MyApp.getProxy(getContext()).getProxyUrl(urlStr);
            Map<String, String> headers = new HashMap<>(1);
            headers.put("Authorization", "OKRead " + Net.getInstance().getToken());
            player.setDataSource(getContext(), Uri.parse(url), headers);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
    private void delete(List<Long>list){
        // Local records go first, so the list can be queried again at once without waiting for the
        // server.
        Db.deleteByIds(Vocabulary.class,list);//删除本地数据
        deleteRemote(list);
    }
    private void deleteRemote(List<Long>list){
        // An empty id list makes no network call.
        if(list.size()>0){
            long user_id = MyApp.getContext().user.get_id();
            // Success needs no action; a failure only shows the message, and the local records
            // stay deleted.
            Net.deleteVocabulary(list, user_id, new NetCallback.Inner<Rsp.Head>(callMap) {
                @Override
                public void onSuccess(Call<Rsp.Head> call, Response<Rsp.Head> response) {

                }

                @Override
                protected void onFail(Call<Rsp.Head> call, com.telveza.okread.data.Error error) {
                    AlertWin.toast(error.msg);
                }
            }, callMap);
        }

    }
    /**
     * Restores normal mode: hides the buttons, resets the tag and the select-all button, and
     * deselects in the adapter.
     */
    private void exitEditMode(){
        //退出编辑
        binding.clButtons.setVisibility(View.GONE);
        binding.rvNewWord.setTag(DATA_MODE_NORMAL);
        adapter.unSelectAll();
        binding.btSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_radio_button_unchecked,0,0,0);
        binding.btSelectAll.setText(R.string.select_all);
        binding.btDelete.setEnabled(false);
    }
    /**
     * Leaving the view stops playback and the timer, but the player is kept for reuse until
     * onDestroy releases it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(TAG, "onDestroyView type="+type);
        if( player !=null && player.isPlaying()){
            Log.i(TAG, "onDestroyView isPlaying");
            player.stop();
        }
        if(timer!=null)
            timer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing binding and layoutManager lets a later onCreateView inflate and lay out again
        // from scratch.
        binding = null;
        layoutManager=null;
        if(list !=null){
            list.clear();
        }
        if(player !=null){
            if(player.isPlaying()){
                player.stop();
            }
            player.release();
        }
        player=null;
        list =null;
        adapter=null;
    }
}

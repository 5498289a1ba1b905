/*
 * Lists books either from the current user's favourites or from one book level, reading them from
 * the local database in onCreate and refreshing them from the server on pull or when the list
 * starts empty. Tapping a book that already has pages navigates to the page screen. Otherwise a
 * three-step download runs: pages are fetched and saved, then the sentences for those page ids,
 * then the book's audio is pulled through a caching proxy by preparing a MediaPlayer on the proxy
 * URL. The fields isLoading, curBookItem and filter carry the state shared by these asynchronous
 * steps. A finished download either re-enters handleClickedItem or navigates from the cache
 * listener. Locked rows pass through a purchase check first, and the favourite button updates both
 * the server and the local favourite table.
 */
package com.telveza.okread;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.telveza.okread.data.Db;
import com.telveza.okread.data.Error;
import com.telveza.okread.data.model.Book;
import com.telveza.okread.data.model.BookFilterParameter;
import com.telveza.okread.data.model.Favourite;
import com.telveza.okread.data.model.Page;
import com.telveza.okread.data.model.Rsp;
import com.telveza.okread.data.model.Sentence;
import com.telveza.okread.databinding.BookItemBinding;
import com.telveza.okread.databinding.FragmentBooksBinding;
import com.telveza.okread.net.Net;
import com.telveza.okread.net.NetCallback;
import com.telveza.okread.widget.AlertWin;
import com.telveza.okread.widget.BaseFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BooksFragment extends BaseFragment {

    private final String TAG = getClass().getSimpleName();
    private BookAdapter adapter;
    private List<Book> list;
    private FragmentBooksBinding binding;
    private BookFilterParameter filter;
    /**
     * Exists only while audio is being pulled into the cache. It is only prepared here, not
     * played, and it is released once the cache reports 100 percent or in destroyCachePlayer.
     */
    private MediaPlayer cachePlayer;
    /**
     * Set while a download chain runs, so a second tap on a book without pages starts nothing.
     * Each end of the chain clears it: a page failure, a cache hit, the cache reaching 100
     * percent, or dropDownload.
     */
    private boolean isLoading;
    private LinearLayoutManager layoutManager;
    private CacheListener cacheListener;
    /**
     * Guards the 100 percent branch of the cache listener, so the release and navigation there run
     * once even if the proxy reports 100 again.
     */
    private boolean audioLoaded;
    /**
     * Chooses the data source for both onCreate and refresh: the user's favourites when true,
     * otherwise the books of filter.bookLevelId.
     */
    boolean isFav;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(null!=bundle) {
            // In favourite mode the filter argument is not read, so filter stays null until a tap
            // makes handleClickedItem build one from the book id.
            isFav = BooksFragmentArgs.fromBundle(bundle).getIsFavourite();
            if(isFav){
                List<Favourite> fList = Favourite.query(MyApp.getContext().user.get_id());
                List<Long> ids = new ArrayList<>();
                for(Favourite f: fList){
                    ids.add(f.book_id);
                }
                list = Book.query(ids);
            } else {
                filter = BooksFragmentArgs.fromBundle(bundle).getFilter();
                // In level mode, filter must be present in the arguments, because its bookLevelId
                // selects the local books.
                list = Book.query(filter.bookLevelId);
            }
            // The adapter is built before any view exists and lives until onDestroy, so a
            // recreated view reattaches the same adapter.
            adapter = new BookAdapter(list);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         binding = FragmentBooksBinding.inflate(inflater, container, false);
         layoutManager = new LinearLayoutManager(container.getContext());
         binding.rvBooks.setLayoutManager(layoutManager);
         binding.rvBooks.setAdapter(adapter);
         binding.refreshLayout.setOnRefreshListener(this::refresh);
        return binding.getRoot();
    }

    /**
     * Row binding of the book being downloaded. The later steps read its root view's tag as an
     * Integer index into list to find the book again.
     */
    BookItemBinding curBookItem;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.setListener(new BookAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BookItemBinding binding, int position) {
                // The visibility of the row's lock icon decides whether the purchase check runs. A
                // locked book reaches handleClickedItem only through noExpired, and the check is
                // also given the settings action.
                boolean isLocked = binding.ivLock.getVisibility() == View.VISIBLE;
                if(isLocked) {
                    MyApp.getContext().checkPurchaseExpired(BooksFragment.this, R.id.action_BooksFragment_to_settingsFragment, new MyApp.checkPurchaseInterface() {
                        @Override
                        public void noExpired() {
                            handleClickedItem(binding, position);
                        }
                    });
                    return;
                }
                handleClickedItem(binding, position);
            }

            @Override
            public void onFavouriteClick(BookItemBinding binding, int position) {
                // The icon flips at once, before the server answers; the local row changes only on
                // success, and a failed request turns the icon back.
                long userId = MyApp.getContext().user.get_id();
                // The local favourite row, not the current icon, decides whether this tap removes
                // or adds the favourite.
                long bookId = list.get(position).get_id();
                Favourite f = Favourite.query(userId, bookId);
                if(f!=null){
                    binding.ibFav.setImageResource(R.drawable.ic_favorite_border);
                    Net.deleteFavourite(Arrays.asList(bookId), userId, new NetCallback.Inner<Rsp.Head>(callMap) {
                        @Override
                        public void onSuccess(Call<Rsp.Head> call, Response<Rsp.Head> response) {
                            f.delete();
                        }
                        @Override
                        protected void onFail(Call<Rsp.Head> call, Error error) {
                            binding.ibFav.setImageResource(R.drawable.ic_favorite);
                            AlertWin.toast(error.msg);
                        }
                    }, callMap);
                } else {
                    binding.ibFav.setImageResource(R.drawable.ic_favorite);
                    Net.addFavourite(new Favourite(userId, bookId, null), new NetCallback.Inner<Rsp.Data<Favourite>>(callMap) {
                        @Override
                        public void onSuccess(Call<Rsp.Data<Favourite>> call, Response<Rsp.Data<Favourite>> response) {
                            // The favourite returned by the server, rather than the object that
                            // was sent, is the one stored locally.
                            Favourite f = response.body().data;
                            f.add();
                        }
                        @Override
                        protected void onFail(Call<Rsp.Data<Favourite>> call, Error error) {
                            binding.ibFav.setImageResource(R.drawable.ic_favorite_border);
                            AlertWin.toast(error.msg);
                        }
                    }, callMap);
                }
            }
        });

        // An empty or missing list starts a pull refresh after a 200 ms delay, which runs refresh
        // and then the favourite or level load.
        if(list==null||list.size()==0) {
            binding.refreshLayout.autoRefresh(200);
        }
    }

    /**
     * Opens the book when its stored page count is above zero; otherwise it starts the download
     * unless one is already running. filter is reused across taps and only its bookId is
     * overwritten, so in level mode bookLevelId stays set and the same object goes into the page
     * screen's arguments. Example: tapping row 3 sets filter.bookId to the id of list.get(3), then
     * either navigates or downloads that book.
     */
    private void handleClickedItem(BookItemBinding binding, int position){
        if(filter==null) {
            filter = BookFilterParameter.buildByBookId(list.get(position).get_id());
        } else {
            filter.bookId = list.get(position).get_id();
        }
        if(list.get(position).getPageCount()>0){
            Bundle bundle = new PageFragmentArgs.Builder()
                    .setFilter(filter)
                    .setTitle(list.get(position).getTitleFormatted())
                    .build().toBundle();
            NavHostFragment.findNavController(BooksFragment.this)
                    .navigate(R.id.action_BooksFragment_to_PageFragment, bundle);
        } else if(!isLoading){
            // The row is kept so the asynchronous steps can drive its indicator and, on success,
            // find the position again from the tag.
            curBookItem = binding;
            binding.ivRight.setVisibility(View.GONE);
            binding.downloadIndicator.setVisibility(View.VISIBLE);
            binding.downloadIndicator.show();
            fetchPagesAndSentences();
        }
    }

    /**
     * Step one of the download. On success, any stored pages and sentences for filter.bookId are
     * replaced by the server's pages before step two starts.
     */
    private void fetchPagesAndSentences(){
        isLoading = true;
        Net.getPage(filter.bookId, new NetCallback.Inner<Rsp.DataList<Page>>(callMap) {
            @Override
            public void onSuccess(Call<Rsp.DataList<Page>> call, Response<Rsp.DataList<Page>> response) {
                // Clearing first makes the stored pages for this book match the server's answer
                // rather than add to an earlier copy.
                Db.deleteSentencesAndPages(filter.bookId);
                Db.add(response.body().list);

                // The stored page count is what handleClickedItem and hideRefreshAnimate check to
                // decide whether a book is downloaded; a later failure in the chain deletes the
                // pages again.
                Book.updatePageCount(filter.bookId, response.body().list.size());
                fetchSentences(response.body().list);
            }

            @Override
            protected void onFail(Call<Rsp.DataList<Page>> call, Error error) {
                // Nothing has been saved on this path, so only the flag and the indicator are
                // reset; dropDownload is not needed.
                isLoading = false;
                hideRefreshAnimate();
                AlertWin.toast(error.msg);
            }
        }, callMap);
    }

    /**
     * Step two requests the sentences for every page id in a single call. Success moves on to the
     * audio step, and failure undoes step one through dropDownload. Example: pages with ids 11, 12
     * and 13 give one request for [11, 12, 13].
     */
    private void fetchSentences(List<Page> list){
        List<Long> pageIds = new ArrayList<>();
        for(Page p: list){
            pageIds.add(p.get_id());
        }
        isLoading = true;
        Net.getSentences(pageIds, new NetCallback.Inner<Rsp.DataList<Sentence>>(callMap) {
            @Override
            public void onSuccess(Call<Rsp.DataList<Sentence>> call, Response<Rsp.DataList<Sentence>> response) {
                Db.add(response.body().list);
                loadAudioCache();
            }

            @Override
            protected void onFail(Call<Rsp.DataList<Sentence>> call, Error error) {
                dropDownload();
                AlertWin.toast(error.msg);
            }
        }, callMap);
    }

    /**
     * Audio that is already cached opens the book at once.
     */
    private void loadAudioCache(){
        HttpProxyCacheServer proxy = MyApp.getProxy(getContext());
        String audioUrl = Book.getAudioUrl(filter.bookId);
        // On a cache hit the page count is already above zero after step one, so the re-entered
        // handleClickedItem takes its navigation branch.
        if(proxy.isCached(audioUrl)) {
            audioLoaded = true;
            isLoading = false;
            hideRefreshAnimate();
            handleClickedItem(curBookItem, (Integer) curBookItem.getRoot().getTag());
        } else {
            audioLoaded = false;
            // Kept in a field so that destroyCachePlayer can release it if the fragment is
            // destroyed in the middle of a download.
            cachePlayer = new MediaPlayer();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                cachePlayer.setAudioAttributes(new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build());
            } else {
                cachePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            cacheListener = new CacheListener() {
                @Override
                public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
                    // Only the first report of 100 while audio is not yet marked loaded finishes
                    // the download. Values from 1 to 99 move the indicator, and 0 is ignored.
                    if ((100 == percentsAvailable)&&(!audioLoaded)) {
                        Log.i(TAG, "cache finished ");
                        isLoading = false;
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
                            curBookItem.downloadIndicator.setProgress(percentsAvailable, true);
                        } else {
                            curBookItem.downloadIndicator.setProgress(percentsAvailable);
                        }
                        audioLoaded = true;
                        // The player is released and the listener removed before navigating, so no
                        // further progress callbacks reach this row.
                        cachePlayer.release();
                        cachePlayer = null;
                        proxy.unregisterCacheListener(cacheListener, url);
                        cacheListener = null;

                        Bundle bundle = new PageFragmentArgs.Builder()
                                .setFilter(filter)
                                .setTitle(list.get((Integer) curBookItem.getRoot().getTag()).getTitleFormatted())
                                .build().toBundle();
                        NavController navCtrl = NavHostFragment.findNavController(BooksFragment.this);
                        // The download can finish after the user has left this screen, and the
                        // action starts from the BooksFragment destination, so navigation happens
                        // only while that is still the current destination.
                        if(navCtrl.getCurrentDestination().getId()==R.id.BooksFragment){
                            navCtrl.navigate(R.id.action_BooksFragment_to_PageFragment, bundle);
                        }
                    } else if(percentsAvailable>0&&percentsAvailable<100){
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
                            curBookItem.downloadIndicator.setProgress(percentsAvailable, true);
                        } else {
                            curBookItem.downloadIndicator.setProgress(percentsAvailable);
                        }
                    }
                }
            };
            // Registered before the player is prepared, so progress from the start of the download
            // reaches the listener.
            proxy.registerCacheListener(cacheListener, audioUrl);
            // Preparing the player through the proxy URL makes the proxy download the audio into its cache.
            String proxyUrl = proxy.getProxyUrl(audioUrl);
            // An IOException ends the download like a failed request.
            try {
                cachePlayer.setDataSource(getContext(), Uri.parse(proxyUrl));
                cachePlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                dropDownload();
                AlertWin.toast(R.string.loading_fail);
            }
        }

    }

    /**
     * Ends a download that failed after the pages were saved: the saved pages and sentences go
     * again, so the book counts as not downloaded.
     */
    private void dropDownload(){
        isLoading = false;
        Db.deleteSentencesAndPages(filter.bookId);
        // A page count of zero makes hideRefreshAnimate show the download icon and makes the next
        // tap start a new download.
        Book.updatePageCount(filter.bookId, 0);
        hideRefreshAnimate();
    }

    /**
     * Stops an audio download that is still in progress. The listener is unregistered with the URL
     * rebuilt from the current filter.bookId.
     */
    private void destroyCachePlayer(){
        if(cachePlayer!=null) {
            cachePlayer.reset();
            cachePlayer.release();
        }
        cachePlayer = null;
        if(filter!=null) {
            HttpProxyCacheServer proxy = MyApp.getProxy(getContext());
            String audioUrl = Book.getAudioUrl(filter.bookId);
            if(cacheListener!=null)
                proxy.unregisterCacheListener(cacheListener, audioUrl);
        }
    }

    /**
     * Restores the row's right-hand icon and picks it by the stored page count: the open arrow
     * when pages exist, the download cloud when not. The position comes from the row's tag, so
     * list must still hold that book at that index.
     */
    private void hideRefreshAnimate(){
        if(null!=curBookItem){
            curBookItem.downloadIndicator.hide();
            curBookItem.downloadIndicator.setVisibility(View.GONE);
            curBookItem.ivRight.setVisibility(View.VISIBLE);
            if(list.get((Integer) curBookItem.getRoot().getTag()).getPageCount()>0){
                curBookItem.ivRight.setImageResource(R.drawable.ic_right);
            } else {
                curBookItem.ivRight.setImageResource(R.drawable.ic_cloud_download);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Only view objects are dropped here, while list and adapter live until onDestroy so that
        // a recreated view can reuse them.
        binding = null;
        layoutManager = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Any audio download still running is stopped before the list is emptied.
        destroyCachePlayer();
        if(list!=null)
            list.clear();
        list = null;
        adapter = null;
    }

    private void refresh(RefreshLayout refreshLayout)
    {
        Log.i(TAG, "refresh");
        if(isFav){
            loadFavouriteBooks();
        } else {
            loadLevelBooks();
        }
    }

    /**
     * Replaces the level's local books with the server's list: delete by level, insert, then hand
     * the new list to the adapter. On failure the local data and the adapter stay as they were,
     * and the refresh header ends in its failed state.
     */
    private void loadLevelBooks(){
        Net.getBook(filter.bookLevelId, new NetCallback.Inner< Rsp.DataList<Book>>(callMap) {
            @Override
            public void onSuccess(Call< Rsp.DataList<Book>> call, Response< Rsp.DataList<Book>> response) {
                Log.i(TAG, "sync books success");
                Book.deleteBooks(filter.bookLevelId);
                // The field now points to the new list, so positions used by later taps and
                // downloads index the server's order.
                list = response.body().list;
                Db.add(list);
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                binding.refreshLayout.finishRefresh();
            }

            @Override
            protected void onFail(Call< Rsp.DataList<Book>> call, Error error) {
                Log.i(TAG, "sync books fail");
                binding.refreshLayout.finishRefresh(false);
            }
        }, callMap);
    }

    /**
     * Stores the server's favourites locally, then builds the displayed list by querying the local
     * book table with the favourites' book ids.
     */
    private void loadFavouriteBooks(){
        Net.getFavourite(MyApp.getContext().user.get_id(), new NetCallback.Inner<Rsp.DataList<Favourite>>(callMap) {
            @Override
            public void onSuccess(Call<Rsp.DataList<Favourite>> call, Response<Rsp.DataList<Favourite>> response) {
                List<Favourite> fList = response.body().list;
                Db.add(fList);
                List<Long> ids = new ArrayList<>();
                for(Favourite f: fList){
                    ids.add(f.book_id);
                }
                list = Book.query(ids);
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                binding.refreshLayout.finishRefresh();
            }
            @Override
            protected void onFail(Call<Rsp.DataList<Favourite>> call, Error error) {
                binding.refreshLayout.finishRefresh(false);

            }
        }, callMap);
    }
}

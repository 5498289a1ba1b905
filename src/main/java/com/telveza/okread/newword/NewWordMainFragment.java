/*
 * Hosts two NewWordFragment pages, words and sentences, in a ViewPager2 linked to tabs. The first
 * time the view is built, and until a saved flag says the download worked, it fetches the user's
 * vocabulary books from the server and stores their pages and sentences. The pager adapter keeps
 * weak references to the pages it creates, so leaving a tab can stop that page's audio. The
 * adapter is detached in onPause and attached again in onResume, going back to the last chosen
 * tab.
 */
package com.telveza.okread.newword;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.telveza.okread.MyApp;
import com.telveza.okread.R;
import com.telveza.okread.data.Db;
import com.telveza.okread.data.model.Rsp;
import com.telveza.okread.databinding.FragmentNewWordMainBinding;
import com.telveza.okread.net.Net;
import com.telveza.okread.net.NetCallback;
import com.telveza.okread.widget.AlertWin;
import com.telveza.okread.widget.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

import retrofit2.Call;
import retrofit2.Response;

public class NewWordMainFragment extends BaseFragment {
    private final static String TAG = "NewWordMainFragment";
    private FragmentNewWordMainBinding binding;
    private SharedPreferences preferences;
    /**
     * These type values are passed to NewWordFragment; the sentence value also makes it create an
     * audio player.
     */
    public static final int NEW_BOOK_WORD = 1;
    public static final int NEW_BOOK_SENTENCE = 2;
//	记住上次选择的Tab，onPause中setAdapter(null)后在onResume中恢复
	private int curTab = 0; // index

	private SectionsPagerAdapter adapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is made once here and lives longer than the view, so onResume can attach it
        // again.
        adapter = new SectionsPagerAdapter(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (binding == null) {
            binding = FragmentNewWordMainBinding.inflate(inflater, container, false);
            // The "loaded" flag in this preferences file is set only after a successful fetch, so
            // a failed fetch is tried again the next time the view is built.
            preferences =container.getContext().getSharedPreferences("vocabulary_book", Context.MODE_PRIVATE);
            if(!preferences.getBoolean("loaded", false)){
                fetchVocabularyBooks();
            }
            binding.viewPager.setAdapter(adapter);
            // 取消过度滚动
            View viewPager2Child = binding.viewPager.getChildAt(0);
            if (viewPager2Child instanceof RecyclerView) {
                viewPager2Child.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            TabLayoutMediator mediator = new TabLayoutMediator(binding.tabs, binding.viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                    // Tab titles follow the page order from createFragment: 0 is words, 1 is
                    // sentences.
                    tab.setText(new int[]{R.string.new_word2, R.string.new_sentence}[position]);
                }
            });mediator.attach();
            binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    curTab = tab.getPosition();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
					// Stops audio in the tab being left; the reference is null if that page was
					// never made or has been collected. Every page createFragment makes is a
					// NewWordFragment, so the cast holds.
					Fragment f = adapter.getFragment(tab.getPosition());
					if (f != null) {
						((NewWordFragment) f).playStop();
					}
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
        return binding.getRoot();
    }

    private void fetchVocabularyBooks() {
        binding.loading.setVisibility(View.VISIBLE);
        long user_id = MyApp.getContext().user.get_id();
        Net.getVocabularyBooks(user_id, new NetCallback.Inner<Rsp.BookContent>(callMap) {
            @Override
            public void onSuccess(Call<Rsp.BookContent> call, Response<Rsp.BookContent> response) {
                // Pages and sentences go into local storage before the flag is written; commit
                // writes the flag at once.
                Db.add(response.body().pages);
                Db.add(response.body().sentences);
                // 写入加载成功的标识
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("loaded", true);
                editor.commit();
                binding.loading.setVisibility(View.GONE);
            }

            @Override
            protected void onFail(Call<Rsp.BookContent> call, com.telveza.okread.data.Error error) {
                binding.loading.setVisibility(View.GONE);
                AlertWin.toast(error.msg);
            }
        }, callMap);
    }

	@Override
	public void onResume() {
		super.onResume();
		// onPause removes the adapter, so it is attached again here and the saved tab is selected
		// without animation.
		if (binding.viewPager.getAdapter() == null) {
			binding.viewPager.setAdapter(adapter);
            // 恢复上次选择的Tab
            binding.viewPager.setCurrentItem(curTab, false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		binding.viewPager.setAdapter(null);
	}
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
        adapter = null;
    }
    private class SectionsPagerAdapter extends FragmentStateAdapter {

        public SectionsPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        /**
         * Weak references keep the table from holding pages after the pager drops them; a rebuilt
         * page replaces the entry for its position.
         */
        protected Hashtable<Integer, WeakReference<Fragment>> fragmentReferences = new Hashtable<>();
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment f;
            // Position 1 is sentences; any other position gets words.
            switch (position) {
                case 1:
                    f = new NewWordFragment(getContext(),NEW_BOOK_SENTENCE);
                    break;
                default:
                    f = new NewWordFragment(getContext(),NEW_BOOK_WORD);
            }
			fragmentReferences .put(position, new WeakReference<Fragment>(f));
            return f;
        }

		public Fragment getFragment(int pos) {
			WeakReference<Fragment> reference = fragmentReferences.get(pos);
			if (reference == null) {
				return null;
			} else {
				return reference.get();
			}
		}

        @Override
        public int getItemCount() {
            // Two pages, matching the two tab titles.
            return 2;
        }
    }
}

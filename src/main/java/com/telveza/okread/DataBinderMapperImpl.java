/*
 * Maps a layout id and its inflated root view to the generated binding class for ten data-binding
 * layouts. The root's tag, of the form "layout/<name>_0", must match the layout id. A mismatched
 * tag or an unknown id ends in IllegalArgumentException, and a missing tag in RuntimeException.
 * Each layout has one tag variant, so each case compares a single string.
 */
package com.telveza.okread;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telveza.okread.databinding.BookCategoryItemBindingImpl;
import com.telveza.okread.databinding.BookItemBindingImpl;
import com.telveza.okread.databinding.BookLevelItemBindingImpl;
import com.telveza.okread.databinding.NewSentenceItemViewBindingImpl;
import com.telveza.okread.databinding.NewWordItemViewBindingImpl;
import com.telveza.okread.databinding.PageItemBindingImpl;
import com.telveza.okread.databinding.SentenceCardItemBindingImpl;
import com.telveza.okread.databinding.SentenceItemBindingImpl;
import com.telveza.okread.databinding.TranslateViewBindingImpl;
import com.telveza.okread.databinding.WordCardItemBindingImpl;

/**
 * Picks the binding class for a data-binding layout, checking the root tag that the layout carries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Data binding writes this tag on the root view, so a null tag means the view was not inflated
    // from a data-binding layout.
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Each case either returns on a matching tag or breaks to the shared throw at the end. For
    // example, book_item with the root tag "layout/page_item_0" reaches that throw.
    switch (layoutId) {
      case R.layout.book_category_item:
        if ("layout/book_category_item_0".equals(tag)) {
          return new BookCategoryItemBindingImpl(component, view);
        }
        break;
      case R.layout.book_item:
        if ("layout/book_item_0".equals(tag)) {
          return new BookItemBindingImpl(component, view);
        }
        break;
      case R.layout.book_level_item:
        if ("layout/book_level_item_0".equals(tag)) {
          return new BookLevelItemBindingImpl(component, view);
        }
        break;
      case R.layout.new_sentence_item_view:
        if ("layout/new_sentence_item_view_0".equals(tag)) {
          return new NewSentenceItemViewBindingImpl(component, view);
        }
        break;
      case R.layout.new_word_item_view:
        if ("layout/new_word_item_view_0".equals(tag)) {
          return new NewWordItemViewBindingImpl(component, view);
        }
        break;
      case R.layout.page_item:
        if ("layout/page_item_0".equals(tag)) {
          return new PageItemBindingImpl(component, view);
        }
        break;
      case R.layout.sentence_card_item:
        if ("layout/sentence_card_item_0".equals(tag)) {
          return new SentenceCardItemBindingImpl(component, view);
        }
        break;
      case R.layout.sentence_item:
        if ("layout/sentence_item_0".equals(tag)) {
          return new SentenceItemBindingImpl(component, view);
        }
        break;
      case R.layout.translate_view:
        if ("layout/translate_view_0".equals(tag)) {
          return new TranslateViewBindingImpl(component, view);
        }
        break;
      case R.layout.word_card_item:
        if ("layout/word_card_item_0".equals(tag)) {
          return new WordCardItemBindingImpl(component, view);
        }
        break;
    }
    // Reached both for unknown layout ids and for tags that do not match; the message includes the
    // id and the tag it received.
    throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
  }
}

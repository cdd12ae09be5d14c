/*
 * CharSequence over a localized string. The constructor looks up the text for its source key in
 * the current locale and caches it, and each CharSequence method reads that cache. refresh repeats
 * the lookup with whatever locale is current then. format skips the cache and formats from the
 * source key on every call.
 */
package com.prirevik.dragonslayer.text;

import com.prirevik.dragonslayer.enummap.LocalizedStrings;

public class LazyString implements CharSequence {
   private final String source;
   private String text;

   public LazyString(String source) {
      this.source = source;
      this.text = LocalizedStrings.getGenericString(source, LocalizedStrings.getLocale());
   }

   @Override
   public char charAt(int index) {
      return this.text.charAt(index);
   }

   @Override
   public int length() {
      return this.text.length();
   }

   @Override
   public String toString() {
      return this.text;
   }

   @Override
   public CharSequence subSequence(int start, int end) {
      return this.text.subSequence(start, end);
   }

   public String format(Object... args) {
      return LocalizedStrings.formatString(this.source, LocalizedStrings.getLocale(), args);
   }

   public void refresh() {
      this.text = LocalizedStrings.getGenericString(this.source, LocalizedStrings.getLocale());
   }
}

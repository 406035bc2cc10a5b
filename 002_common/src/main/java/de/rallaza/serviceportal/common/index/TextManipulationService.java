package de.rallaza.serviceportal.common.index;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Service zum Umgang mit Text, wenn z.B. Hervorhebungen im Suchergebnis gerendert werden sollen. In
 * diesem Falle wird nur ein Satz bzw. ein gekürzter Text zurück gegeben.
 */
public class TextManipulationService
{

  private final String SENTENCE_PATTERN = "^.*?(([^\\d])\\.\\s|\\?+|\\!+|\u2026|\\.{3})";

  private final List<String> IGNORABLE_PARTS = Arrays.asList("z.B.");

  private final String NON_THIN = "[^iIl1\\.,']";

  private final String ellipsis = " &hellip;";

  /**
   * Kürzt den Text auf den ersten Satz oder, falls dieser zu lang ist, auf maximal maxLength Zeichen.
   * 
   * @param text zu kürzender Text
   * @param maxLength maximale Anzahl Zeichen
   * @return Text gekürzt auf den ersten Satz oder auf maxLength Zeichen
   */
  public String truncateTextToFirstSentenceOrMaxLength(String text, int maxLength)
  {
    String cleanedTruncatedText;

    if (containsIgnorableParts(text)) {
      String cleanedText = removeAllIgnorableParts(text);
      cleanedTruncatedText = tryToTruncateToFirstSentence(cleanedText);
    }
    else {
      cleanedTruncatedText = tryToTruncateToFirstSentence(text);
    }

    if (textWidth(cleanedTruncatedText) > maxLength) {
      // test if the text is still too long for max length, then it is not just a single sentence
      cleanedTruncatedText = ellipsize(text, maxLength);
    }
    else {
      // take the original text in the length of the found sentence
      cleanedTruncatedText = text.substring(0, cleanedTruncatedText.length());
    }

    return cleanedTruncatedText.trim();
  }

  private boolean containsIgnorableParts(String text)
  {
    for (String partial : IGNORABLE_PARTS) {
      if (text.contains(partial)) {
        return true;
      }
    }
    return false;
  }

  private String removeAllIgnorableParts(String text)
  {
    String replacedText = text;
    for (String partial : IGNORABLE_PARTS) {
      // word with length must be replaced by spaces
      replacedText = replacedText.replace(partial, StringUtils.repeat(' ', partial.length()));
    }
    return replacedText;
  }

  private String tryToTruncateToFirstSentence(String text)
  {
    final Pattern pattern = Pattern.compile(SENTENCE_PATTERN);
    final Matcher m = pattern.matcher(text);
    if (m.find()) {
      return m.group(0);
    }
    return text;
  }

  /**
   * Return the string ellipsized to 'max' characters. Splits on a word and adds " &amp;hellip;".
   * Tries to detect thin fonts vs wide fonts.
   * 
   */
  public String ellipsize(final String text, final int max)
  {
    if (textWidth(text) <= max) {
      return text;
    }

    // Start by chopping off at the word before max
    // This is an over-approximation due to thin-characters...
    int end = text.lastIndexOf(' ', max - 3);

    // Just one long word. Chop it off.
    if (end == -1) {
      return text.substring(0, max - 3) + ellipsis;
    }

    // Step forward as long as textWidth allows.
    int newEnd = end;
    do {
      end = newEnd;
      newEnd = text.indexOf(' ', end + 1);

      // No more spaces.
      if (newEnd == -1) {
        newEnd = text.length();
      }

    } while (textWidth(text.substring(0, newEnd) + ellipsis) < max);
    return text.substring(0, end) + ellipsis;
  }

  // Approximate the text-width by ignoring non-wide characters.
  private int textWidth(final String str)
  {
    return str.length() - str.replaceAll(NON_THIN, "").length() / 2;
  }

  public String capitalizeFirstLetter(String original)
  {
    if (original.length() == 0) {
      return original;
    }
    return original.substring(0, 1).toUpperCase() + original.substring(1);
  }
}

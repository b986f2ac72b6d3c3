/*
 * An edit field for an 11-character value shown in space-separated groups of 3, 4 and 4, e.g. "123
 * 4567 8901". A filter caps the field at 13 characters. onTextChanged rebuilds the text with
 * spaces at indexes 3 and 8 and repositions the cursor, and getRealString strips the spaces again.
 * Each reformatting setText also reaches subscribers of the inherited text-change stream.
 */
package com.hd.soybean.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

public class SoybeanAccountTextView extends RxJavaCompatEditText {
    private static final char SPACE = ' ';

    public SoybeanAccountTextView(Context context) {
        super(context);
        init();
    }

    public SoybeanAccountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFilters(new InputFilter[]{new MaxLengthFilter()});
    }

    /**
     * Rebuilds the text by dropping spaces anywhere except indexes 3 and 8, and inserts a space
     * before the character that makes the builder 4 or 9 long. Typing "1234" gives "123 4".
     * Because setText calls back into this method, the rebuilt text then compares equal and the
     * recursion stops.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (text == null || text.length() <= 0) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        final int length = text.length();
        for (int i = 0; i < length; i++) {
            if (i != 3 && i != 8 && text.charAt(i) == SPACE) {
                continue;
            } else {
                stringBuilder.append(text.charAt(i));
                if ((stringBuilder.length() == 4 || stringBuilder.length() == 9) && stringBuilder.charAt(stringBuilder.length() - 1) != SPACE) {
                    stringBuilder.insert(stringBuilder.length() - 1, SPACE);
                }
            }
        }
        if (!stringBuilder.toString().equals(text.toString())) {
            // Example: typing the fourth character gives start 3 and lengthBefore 0, and the
            // rebuilt text has a space at 3, so the cursor goes to 5, after the new digit. For a
            // deletion the cursor steps back instead.
            int index = start + 1;
            if (stringBuilder.charAt(start) == SPACE) {
                if (lengthBefore == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (lengthBefore == 1) {
                    index--;
                }
            }

            setText(stringBuilder.toString());
            setSelection(index);
        } else if (text.subSequence(text.length() - 1, text.length()).toString().equals(String.valueOf(SPACE))) {
            stringBuilder.deleteCharAt(text.subSequence(0, text.length() - 1).length());
            setText(stringBuilder.toString());
            setSelection(stringBuilder.length());
        }
    }

    /**
     * Removes every space, e.g. "123 4567 8901" becomes "12345678901".
     */
    public String getRealString() {
        String string =
                getText().toString();
        if (string.length() <= 0) {
            return "";
        }
        return string.replace(String.valueOf(SPACE),"");
    }

    class MaxLengthFilter implements InputFilter {

        private final int maxLength =11+2;//11 位字符加 2 个空格

        @Override
        public CharSequence filter(CharSequence source,
                                   int start,
                                   int end,
                                   Spanned dest,
                                   int dstart,
                                   int dend) {

            // The current length minus the span being replaced. With 12 characters and no
            // selection, pasting "567" gives 3 + 12 >= 13, so only "5" is kept. Leading and
            // trailing spaces of the input are always trimmed, even under the limit.
            int restLength = dest.length() + (dstart - dend);//本框中的剩余长度
            String contactString = source.toString().trim();//输入框中输入的字符
            int strLength = contactString.length();
            if (maxLength <= strLength + restLength) {//内容长度达到上限
                int subLength = maxLength - restLength;
                return contactString.subSequence(0, subLength);
            }//看是否需要截掉一部分
            return contactString;
        }
    }
}

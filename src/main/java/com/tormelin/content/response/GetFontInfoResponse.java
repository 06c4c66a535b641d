package com.tormelin.content.response;

import com.tormelin.beandata.base.BaseNdData;

import java.util.ArrayList;

/**
 * The fonts the reader offers (read through ByteResolver): name, shown name, where to download it
 * and, kept on the device, whether it is downloaded and chosen.
 */
public class GetFontInfoResponse extends BaseNdData {
    public ArrayList<FontInfo> fonts;

    public static class FontInfo {
        public String fontName;
        public String showName;
        public String downloadUrl;
        /** The system font entry. */
        public boolean isSysDefault;
        /** Whether the font file is on the device. */
        public boolean download;
        /** Whether it is the font in use. */
        public boolean isSel;
        /** Preview drawable of the font, 0 when there is none. */
        public int localRes;
    }
}

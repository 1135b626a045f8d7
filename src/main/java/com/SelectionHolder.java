/*
 * Static tables that the sticker, text and layout screens read by index; nothing here computes
 * over them. The four layout groups share one shape: for n photos, the same index p in
 * layoutBackgroundsN, layoutAssetsN, layoutPointsN and patternBackgroundsN describes one pattern,
 * and within a pattern mask i pairs with point i. PIP_LayoutActivity walks the patternBackgrounds
 * tables in order to build its grid. The last two fields are mutable static lists, so every screen
 * in the process shares them.
 */
package com;

import android.graphics.Color;
import android.graphics.Point;

import com.jalronix.pipcollagemaker.R;

import java.util.ArrayList;

/**
 * The editor's tables: sticker sets and icons, text tools, colours and fonts, and the PIP layouts.
 * Layout n holds n photos; for each pattern it names the frame drawn over the photos, the mask of
 * each photo's patch, the patch's top-left corner and the pattern's thumbnail, all in assets and
 * measured on a 1080 px wide collage.
 */
public class SelectionHolder {
    /**
     * Each set holds three drawables; stickerCategoryIcons takes the first drawable of each set in
     * set order, so category k matches stickerSetk.
     */
    public static final int[] stickerSet0 = {R.drawable.sticker_0_0, R.drawable.sticker_0_1, R.drawable.sticker_0_2};
    public static final int[] stickerSet1 = {R.drawable.sticker_1_0, R.drawable.sticker_1_1, R.drawable.sticker_1_2};
    public static final int[] stickerSet2 = {R.drawable.sticker_2_0, R.drawable.sticker_2_1, R.drawable.sticker_2_2};
    public static final int[] stickerSet3 = {R.drawable.sticker_3_0, R.drawable.sticker_3_1, R.drawable.sticker_3_2};
    public static final int[] stickerSet4 = {R.drawable.sticker_4_0, R.drawable.sticker_4_1, R.drawable.sticker_4_2};
    public static final int[] stickerSet5 = {R.drawable.sticker_5_0, R.drawable.sticker_5_1, R.drawable.sticker_5_2};
    public static final int[] stickerCategoryIcons = {R.drawable.sticker_0_0, R.drawable.sticker_1_0,
            R.drawable.sticker_2_0, R.drawable.sticker_3_0, R.drawable.sticker_4_0, R.drawable.sticker_5_0};

    /**
     * Text, font, size, colour and shadow, in the order of EditingActivity's tool switch.
     */
    public static final int[] textToolIcons = {R.drawable.tool_text, R.drawable.tool_font, R.drawable.tool_size,
            R.drawable.tool_color, R.drawable.tool_shadow};
    /**
     * Twelve colours; the three without a Color constant are built with Color.rgb.
     */
    public static final int[] textColors = {Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, Color.rgb(255, 152, 0),
            Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.rgb(121, 85, 72),
            Color.rgb(0, 150, 136)};
    /**
     * Paths are relative to assets; TextStyleAdapter makes one typeface and one grid cell per
     * entry, in this order.
     */
    public static final String[] fontPaths = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf",
            "fonts/DejaVuSansMono.ttf"};
    /**
     * The gradient and pattern tables each hold a single entry, so only index 0 is in range.
     */
    public static final int[] gradientResources = {R.drawable.text_gradient};
    public static final int[] patternResources = {R.drawable.text_pattern};

    /**
     * Starts empty and is not final, so any screen may add to it or replace it for the life of the
     * process.
     */
    public static ArrayList<TextItem> textItems = new ArrayList<TextItem>();

    /**
     * The picked photo paths, repeats included, in pick order.
     */
    public static ArrayList<String> photoPaths = new ArrayList<String>();

    /**
     * Each pattern has one frame, one mask and one point per photo, so the inner arrays here hold
     * one entry each.
     */
    public static final String[] layoutBackgrounds1 = {"pip/frame_1_0.png", "pip/frame_1_1.png"};
    public static final String[][] layoutAssets1 = {{"pip/mask_1_0_0.png"},
            {"pip/mask_1_1_0.png"}};
    /**
     * Points are the patches' top-left corners, so pattern 0's single patch starts 240 px from the
     * collage's left and top edges.
     */
    public static final Point[][] layoutPoints1 = {{new Point(240, 240)},
            {new Point(215, 215)}};
    public static final String[] patternBackgrounds1 = {"pip/thumb_1_0.png", "pip/thumb_1_1.png"};

    public static final String[] layoutBackgrounds2 = {"pip/frame_2_0.png", "pip/frame_2_1.png"};
    public static final String[][] layoutAssets2 = {{"pip/mask_2_0_0.png", "pip/mask_2_0_1.png"},
            {"pip/mask_2_1_0.png", "pip/mask_2_1_1.png"}};
    /**
     * Side by side: both patches share a row (y 290 or 330), with their left edges 480 px apart.
     */
    public static final Point[][] layoutPoints2 = {{new Point(80, 290), new Point(560, 290)},
            {new Point(90, 330), new Point(570, 330)}};
    public static final String[] patternBackgrounds2 = {"pip/thumb_2_0.png", "pip/thumb_2_1.png"};

    public static final String[] layoutBackgrounds3 = {"pip/frame_3_0.png", "pip/frame_3_1.png"};
    public static final String[][] layoutAssets3 = {{"pip/mask_3_0_0.png", "pip/mask_3_0_1.png", "pip/mask_3_0_2.png"},
            {"pip/mask_3_1_0.png", "pip/mask_3_1_1.png", "pip/mask_3_1_2.png"}};
    /**
     * Pattern 0 sets three patches in a row, 340 px apart; pattern 1 puts one above and two below.
     */
    public static final Point[][] layoutPoints3 = {{new Point(60, 280), new Point(400, 280), new Point(740, 280)},
            {new Point(340, 80), new Point(120, 560), new Point(580, 560)}};
    public static final String[] patternBackgrounds3 = {"pip/thumb_3_0.png", "pip/thumb_3_1.png"};

    public static final String[] layoutBackgrounds4 = {"pip/frame_4_0.png", "pip/frame_4_1.png"};
    public static final String[][] layoutAssets4 = {{"pip/mask_4_0_0.png", "pip/mask_4_0_1.png", "pip/mask_4_0_2.png", "pip/mask_4_0_3.png"},
            {"pip/mask_4_1_0.png", "pip/mask_4_1_1.png", "pip/mask_4_1_2.png", "pip/mask_4_1_3.png"}};
    /**
     * A 2 × 2 grid with a 460 px step in both directions.
     */
    public static final Point[][] layoutPoints4 = {{new Point(100, 100), new Point(560, 100), new Point(100, 560), new Point(560, 560)},
            {new Point(110, 110), new Point(570, 110), new Point(110, 570), new Point(570, 570)}};
    public static final String[] patternBackgrounds4 = {"pip/thumb_4_0.png", "pip/thumb_4_1.png"};
}

/*
 * Builds a photo collage inside one FrameLayout, lets the user decorate it, then saves it as a
 * JPEG and opens the share screen. loadLayout reads the photo count and pattern from
 * CollageSettings and fills the frame with a blurred background, one transformable view per photo
 * patch, and the layout frame on top. Stickers and rendered text bitmaps are then added above
 * these as further children of the same frame. Bottom buttons switch between the text, layout and
 * sticker panels, and the text tools keep their settings in fields that both the live preview and
 * the final text render read. A photo can be sent to a separate editing screen and comes back
 * through onActivityResult, with the bitmap passed in CollageSettings.sharedBitmap rather than in
 * the intent.
 */
package com.jalronix.pipcollagemaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.AdHelper;
import com.BitmapUtils;
import com.CollageSettings;
import com.MenuItemData;
import com.OptionsMenu;
import com.OverlayControls;
import com.OwnedImageView;
import com.SelectionHolder;
import com.StickerAdapter;
import com.StickerView;
import com.TextItem;
import com.TextStyleAdapter;
import com.ColorAdapter;
import com.TransformableView;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Serves as the click listener for every button registered in onCreate and as the selection
 * listener for the photo views, so one onClick switch and one onTransformableSelected method
 * handle the whole screen.
 */
public class EditingActivity extends Activity implements OnClickListener, TransformableView.OnTransformableSelectedListener {
	// declaring variables
	FrameLayout photoFrame;
	LinearLayout layoutsContainer;
	/**
	 * Shared by every sticker, so each StickerView is added at the full size of photoFrame.
	 */
	FrameLayout.LayoutParams stickerLayoutParams;
	LinearLayout stickerCategoryContainer;
	GridView stickerGrid;
	int pendingIndex = 0;
	GridView textStyleGrid;
	GridView textColorGrid;
	GridView shadowColorGrid;
	LinearLayout textToolsContainer;
	EditText textInput;
	SeekBar shadowSeekBar;
	SeekBar opacitySeekBar;
	SeekBar sizeSeekBar;
	TextView textPreview;
	/**
	 * 1 means left, 2 means right, and any other value means centre; set by the align buttons and
	 * read only by updateTextPreview.
	 */
	int textAlignment = 0;
	/**
	 * Used as both the x and the y shadow offset, copied straight from the shadow seek bar
	 * progress.
	 */
	float shadowOffset = 1f;
	int gradientIndex = 0;
	int fontIndex = 0;
	int patternIndex = 0;
	/**
	 * Copied from the size seek bar. The preview passes it to TextView.setTextSize, which reads it
	 * as sp, while renderText passes it to Paint.setTextSize, which reads it as pixels.
	 */
	int textSize = 50;
	View selectedCategoryView = null;
	int stickerCategoryIndex = 0;
	View selectedTextToolView = null;
	int textToolIndex = 0;
	/**
	 * Static, so it keeps its value after this activity is finished. saveImage sets it to the new
	 * file's path and clears it to null if the write fails.
	 */
	public static String lastSavedPath;
	StickerAdapter stickerAdapter;
	ArrayList<Bitmap> bitmapCache = new ArrayList<Bitmap>();
	ArrayList<Bitmap> patchBitmaps = new ArrayList<Bitmap>();
	Bitmap backgroundBitmap = null;
	Bitmap layoutBackgroundBitmap;
	/**
	 * Index i holds the view for photo i, matching patchBitmaps and SelectionHolder.photoPaths.
	 */
	ArrayList<TransformableView> photoViews = new ArrayList<TransformableView>();
	/**
	 * Opacity from the seek bar divided by 10; for example, progress 7 gives 0.7.
	 */
	float textAlpha = 1.0f;
	/**
	 * The one sticker currently in edit mode. setActiveSticker switches it, and captureFrame and
	 * touches on the layout frame take it out of edit mode.
	 */
	private StickerView activeSticker;
	private ArrayList<StickerView> stickers;
	private com.google.android.gms.ads.AdView adView;
	/**
	 * The bottom button currently highlighted, or null after a panel is closed or a sticker is
	 * picked.
	 */
	View selectedButton = null;
	/**
	 * The panel opened by the last bottom button, hidden when another bottom button opens its own
	 * panel.
	 */
	View activePanel = null;
	OptionsMenu optionsMenu;
	/**
	 * Set by onTransformableSelected and read when the Edit menu item is chosen, to find which
	 * photo to open.
	 */
	TransformableView selectedLayoutView;
	String editingTag;
	Random random = new Random();
	int saveFlag = 0;
	/**
	 * Must always be the same array that the sticker grid's adapter shows, because the grid
	 * position indexes it to find the drawable resource.
	 */
	int[] currentStickerIds = SelectionHolder.stickerSet0;

	/**
	 * Takes the values "color", "gradient" or "pattern" and chooses how text is filled in both the
	 * preview and the render. In this class it is only ever set to "color".
	 */
	String fillMode = "color";
	int textColor = Color.BLACK;
	/**
	 * White with alpha 0, so the shadow is drawn fully transparent until a colour is picked in the
	 * shadow grid.
	 */
	int shadowColor = Color.argb(0, Color.red(Color.WHITE), Color.green(Color.WHITE), Color.blue(Color.WHITE));
	/* This array contains ids of all overlay views */
	ArrayList<Integer> overlayIds = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below; otherwise those calls return
		// null.
		setContentView(R.layout.activity_editing);

		photoFrame = (FrameLayout) findViewById(R.id.fl_photo);

		findViewById(R.id.btn_text).setOnClickListener(this);
		findViewById(R.id.btn_layouts).setOnClickListener(this);
		findViewById(R.id.btn_stickers).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_done).setOnClickListener(this);
		layoutsContainer = (LinearLayout) findViewById(R.id.ll_layouts);
		findViewById(R.id.btn_cancel_layout).setOnClickListener(this);

		stickers = new ArrayList<StickerView>();
		// MATCH_PARENT in both directions, so a sticker covers the whole frame it is added to.
		stickerLayoutParams =
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
		stickerCategoryContainer = (LinearLayout) findViewById(R.id.ll_scroll_sticker_category);
		stickerGrid = (GridView) findViewById(R.id.grid_sticker);
		findViewById(R.id.btn_cancel_stickers).setOnClickListener(this);

		// Starts on the first sticker set, which matches the initial value of currentStickerIds
		// and the initial stickerCategoryIndex of 0.
		stickerAdapter = new StickerAdapter(this, SelectionHolder.stickerSet0);
		stickerGrid.setAdapter(stickerAdapter);
		populateStickerCategories();

		stickerGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stickers are tagged "S" followed by a random number from 0 to 99999. addSticker
				// uses the tag to replace any earlier sticker with the same tag.
				String stickerId = "S" + new Random().nextInt(100000);
				addSticker(BitmapFactory.decodeResource(getResources(), currentStickerIds[position]), stickerId);
				// Adding a sticker also closes the sticker panel and its dimmed backdrop and
				// clears the bottom button highlight.
				findViewById(R.id.view_bg_color).setVisibility(View.GONE);
				findViewById(R.id.include_stickers).setVisibility(View.GONE);
				if (selectedButton != null) {
					selectedButton.setSelected(false);
					selectedButton = null;
				}
			}
		});

		findViewById(R.id.btn_cancel_text).setOnClickListener(this);
		findViewById(R.id.txt_done).setOnClickListener(this);

		findViewById(R.id.btn_txt_align_left).setOnClickListener(this);
		findViewById(R.id.btn_txt_align_center).setOnClickListener(this);
		findViewById(R.id.btn_txt_align_right).setOnClickListener(this);

		textStyleGrid = (GridView) findViewById(R.id.grid_text_styles);
		textColorGrid = (GridView) findViewById(R.id.grid_text_color);
		shadowColorGrid = (GridView) findViewById(R.id.grid_text_shadow_color);
		shadowSeekBar = (SeekBar) findViewById(R.id.seekbar_txt_shadow);
		textToolsContainer = (LinearLayout) findViewById(R.id.ll_txt_tools);
		opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_txt_opacity);
		sizeSeekBar = (SeekBar) findViewById(R.id.seekbar_txt_size);
		// Each seek bar listener writes one text field and refreshes the preview right away, so
		// the preview always shows the current settings.
		shadowSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				shadowOffset = progress;
				updateTextPreview();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		opacitySeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Integer progress becomes a float alpha; for example, progress 3 gives 0.3.
				textAlpha = (float) progress / 10;
				updateTextPreview();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		sizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				textSize = progress;
				updateTextPreview();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});

		textInput = (EditText) findViewById(R.id.edt_txt_text);
		textPreview = (TextView) findViewById(R.id.txt_preview);
		// Only onTextChanged does any work, which redraws the preview on every keystroke.
		textInput.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateTextPreview();
			}

			public void afterTextChanged(Editable s) {}
		});

		// Builds the text tool tabs before the grids below are set up. The tabs only change which
		// of these grids and sections is visible.
		populateTextTools();
		// Clicking a style sets fontIndex to the clicked position, so the adapter's order must
		// match SelectionHolder.fontPaths.
		TextStyleAdapter textStyleAdapter = new TextStyleAdapter(this, this);
		textStyleGrid.setAdapter(textStyleAdapter);
		textStyleGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				fontIndex = position;
				updateTextPreview();
			}
		});
		// One ColorAdapter serves both the text and the shadow colour grids. Both click handlers
		// use the position as an index into SelectionHolder.textColors.
		ColorAdapter colorAdapter = new ColorAdapter(this, this);
		textColorGrid.setAdapter(colorAdapter);
		shadowColorGrid.setAdapter(colorAdapter);
		textColorGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				textColor = SelectionHolder.textColors[position];
				// Choosing a plain colour also switches the fill back to "color", which replaces
				// any shader fill.
				fillMode = "color";
				updateTextPreview();
			}
		});
		shadowColorGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				shadowColor = SelectionHolder.textColors[position];
				updateTextPreview();
			}
		});
		// Needs SelectionHolder.photoPaths to hold at least CollageSettings.requiredImageCount paths.
		loadLayout();
		// Photos are edited through the options menu, which a photo view opens via
		// onTransformableSelected.
		Toast.makeText(EditingActivity.this, "Long Click for Edit Image...", Toast.LENGTH_SHORT).show();

		// The menu is only shown after a photo is selected, so building it after loadLayout is
		// enough.
		setupOptionsMenu();
		// Loads the banner last; adView stays null when offline, which the lifecycle methods below
		// check for.
		loadBanner();

	}

	// start of admob code
	@Override
	protected void onResume() {
		super.onResume();
		// adView is null if loadBanner found no connection, so each lifecycle call is guarded.
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
	}

	// end of admob code
	public void loadBanner() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.llBanner);

		// Online: the banner row is shown and an ad request is made. Offline: the row is hidden
		// and adView is never looked up.
		if (AdHelper.isOnline(EditingActivity.this)) {
			ll.setVisibility(View.VISIBLE);
			adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
			AdRequest.Builder builder = new AdRequest.Builder();
			AdRequest adRequest = builder.build();

			adView.loadAd(adRequest);
		} else {
			ll.setVisibility(View.GONE);
		}

	}

	/**
	 * Captures photoFrame into a bitmap and writes it as a JPEG under a folder named after the app
	 * on external storage. On success lastSavedPath holds the file path; on failure the partial
	 * file is deleted and a toast is shown.
	 */
	private void saveImage() {
		// Overlay handles are hidden first so they do not appear in the captured image.
		hideAllControls(photoFrame);
		if (saveFlag == 0) {

			// The captured bitmap is also kept in CollageSettings.savedBitmap as well as being
			// written to disk.
			CollageSettings.savedBitmap = captureFrame();

			Log.v("TAG", "saveImageInCache is called");
			Bitmap bitmapPhoto = CollageSettings.savedBitmap;

			File sdCard = Environment.getExternalStorageDirectory();
			File dir = new File(sdCard.getAbsolutePath() + "/" + (getResources().getString(R.string.app_name)));
			// mkdirs does nothing and returns false when the folder already exists, so its result
			// is not checked.
			dir.mkdirs();
			// The file name is the current date and time to the second, for example
			// "yyyyMMdd_HHmmss.jpg" filled in with today's values.
			String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";

			File outFile = new File(dir, fileName);
			String newUri = "file://" + sdCard.getAbsolutePath() + "/"
					+ (getResources().getString(R.string.app_name)) + "/" + fileName;
			// Set before writing, and cleared with the partial file if the write below throws.
			lastSavedPath = sdCard.getAbsolutePath() + "/" + (getResources().getString(R.string.app_name)) + "/"
					+ fileName;
			Log.d("cache uri=", newUri);
			// try-with-resources closes the stream whether compress succeeds or throws.
			try (OutputStream out = new FileOutputStream(outFile)) {
				// Quality 100 gives the highest JPEG quality.
				bitmapPhoto.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} catch (Exception e) {
				e.printStackTrace();
				outFile.delete();
				lastSavedPath = null;
				Toast.makeText(EditingActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Builds the two-item popup shown over a selected photo: position 0 is Edit and position 1 is
	 * Close.
	 */
	private void setupOptionsMenu() {

		MenuItemData menuItem1 = new MenuItemData();
		menuItem1.setTitle("Edit");
		menuItem1.setIcon(getResources().getDrawable(R.drawable.pencil));

		MenuItemData menuItem2 = new MenuItemData();
		menuItem2.setTitle("Close");
		menuItem2.setIcon(getResources().getDrawable(R.drawable.closee));

		optionsMenu = new OptionsMenu(EditingActivity.this);
		optionsMenu.addItem(menuItem1);
		optionsMenu.addItem(menuItem2);

		optionsMenu.setOnMenuItemClickListener(new OptionsMenu.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position) {
				if (position == 0) {
					Toast.makeText(EditingActivity.this, "Please wait editing screen open", Toast.LENGTH_LONG).show();
					// The view's tag is the Integer photo index set in addLayoutPhoto; toString
					// followed by parseInt turns it back into that index.
					openImageEditor(Integer.parseInt(selectedLayoutView.getTag().toString()));
					optionsMenu.dismiss();
				} else if (position == 1) {
					optionsMenu.dismiss();
				}
			}
		});
	}

	/**
	 * Rebuilds the row of text tool tabs from SelectionHolder.textToolIcons. Each tab stores its
	 * index as a tag, and clicking it shows one section of the text panel.
	 */
	private void populateTextTools() {
		textToolsContainer.removeAllViews();
		for (int i = 0; i < SelectionHolder.textToolIcons.length; i++) {
			View categoryView = getLayoutInflater().inflate(R.layout.sticker_icon_scroll_layout, null);
			categoryView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// Reads back the index stored by setTag(i) below.
					int categoryIndex = Integer.parseInt(v.getTag().toString());
					if (selectedTextToolView != null) {
						selectedTextToolView.setSelected(false);
					}
					v.setSelected(true);
					selectedTextToolView = v;
					textToolIndex = categoryIndex;
					// Tab 0 shows the text input, 1 the font grid, 2 the size bar, 3 the colour
					// section and 4 the shadow section. Each case hides the other sections, so
					// only one is visible at a time.
					switch (categoryIndex) {
						case 0:
							textInput.setVisibility(View.VISIBLE);
							textStyleGrid.setVisibility(View.GONE);
							findViewById(R.id.ll_text_color).setVisibility(View.GONE);
							findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
							findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
							findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
							break;
						case 1:
							textStyleGrid.setVisibility(View.VISIBLE);
							findViewById(R.id.ll_text_color).setVisibility(View.GONE);
							findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
							textInput.setVisibility(View.GONE);
							findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
							findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
							break;
						case 2:
							findViewById(R.id.ll_txt_size).setVisibility(View.VISIBLE);
							textStyleGrid.setVisibility(View.GONE);
							findViewById(R.id.ll_text_color).setVisibility(View.GONE);
							findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
							textInput.setVisibility(View.GONE);
							findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
							break;
						case 3:
							findViewById(R.id.ll_text_color).setVisibility(View.VISIBLE);
							textStyleGrid.setVisibility(View.GONE);
							findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
							textInput.setVisibility(View.GONE);
							findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
							findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
							break;
						case 4:
							findViewById(R.id.ll_text_shadow).setVisibility(View.VISIBLE);
							textStyleGrid.setVisibility(View.GONE);
							findViewById(R.id.ll_text_color).setVisibility(View.GONE);
							textInput.setVisibility(View.GONE);
							findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
							findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
							break;
						// Tabs past 4 move the highlight but leave the sections as they were.
						default:
							break;
					}
				}
			});

			// Highlights the tab that matches textToolIndex, so a rebuild keeps the last chosen
			// tab selected.
			if (i == textToolIndex) {
				categoryView.setSelected(true);
				selectedTextToolView = categoryView;
			}

			ImageView image = (ImageView) categoryView.findViewById(R.id.img_scroll_sticker_icon);
			image.setImageResource(SelectionHolder.textToolIcons[i]);
			categoryView.setTag(i);
			textToolsContainer.addView(categoryView);
		}
	}

	/**
	 * Copies every text setting onto the preview TextView, so it can be called after any single
	 * change.
	 */
	private void updateTextPreview() {

		textPreview.setText(textInput.getText().toString());
		textPreview.setAlpha(textAlpha);
		// The font is loaded from assets again on every call, using fontIndex as an index into
		// SelectionHolder.fontPaths.
		textPreview.setTypeface(Typeface.createFromAsset(getAssets(), SelectionHolder.fontPaths[fontIndex]));
		textPreview.setShadowLayer(4f, shadowOffset, shadowOffset, shadowColor);
		textPreview.setTextSize(textSize);
		// With textAlignment 1 the text goes left, with 2 it goes right, and with 0 or any other
		// value it is centred.
		textPreview.setGravity(textAlignment == 1 ? Gravity.LEFT : textAlignment == 2 ? Gravity.RIGHT : Gravity.CENTER);
		if (fillMode.equals("color")) {
			// The shader is cleared first; otherwise a gradient or pattern set earlier would still
			// cover the plain colour.
			textPreview.getPaint().setShader(null);
			textPreview.setTextColor(textColor);
		} else if (fillMode.equals("gradient")) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), SelectionHolder.gradientResources[gradientIndex]);
			textPreview.getPaint().setShader(
					new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		} else if (fillMode.equals("pattern")) {
			// The pattern bitmap is kept in the backgroundBitmap field, so that field holds the
			// last pattern decoded here or in renderText.
			backgroundBitmap =
					BitmapFactory.decodeResource(getResources(), SelectionHolder.patternResources[patternIndex]);
			BitmapShader shader = new BitmapShader(backgroundBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			textPreview.getPaint().setShader(shader);
		}
	}

	/**
	 * Draws the text with the current settings into a bitmap sized to the text, records the
	 * settings in SelectionHolder.textItems, and adds the bitmap to the frame as a movable
	 * overlay.
	 */
	private void renderText(String text) {
		// Anti-aliasing smooths the glyph edges, and linear text keeps glyph spacing smooth at any
		// size.
		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
		textPaint.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),
				SelectionHolder.fontPaths[fontIndex]));
		textPaint.setTextSize(textSize);
		if (fillMode.equals("color")) {
			textPaint.setShader(null);
			textPaint.setColor(textColor);
		} else if (fillMode.equals("gradient")) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), SelectionHolder.gradientResources[gradientIndex]);
			textPaint.setShader(
					new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		} else if (fillMode.equals("pattern")) {
			backgroundBitmap =
					BitmapFactory.decodeResource(getResources(), SelectionHolder.patternResources[patternIndex]);
			BitmapShader shader = new BitmapShader(backgroundBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			textPaint.setShader(shader);
		}

		// The shadow offset is the same in x and y, with a fixed blur radius of 4.
		textPaint.setShadowLayer(4f, shadowOffset, shadowOffset, shadowColor);
		textPaint.setStyle(Paint.Style.FILL);
		// setAlpha comes after setColor and replaces only the alpha of the colour already set. For
		// example, textAlpha 0.5 gives (int)127.5, which is 127.
		textPaint.setAlpha((int) (textAlpha * 0xFF));

		// The layout is one measured line wide and always centre-aligned; textAlignment is not
		// read here.
		StaticLayout mTextLayout =
				new StaticLayout(text, textPaint, Math.round(textPaint.measureText(text)), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
		// The bitmap is 10 pixels wider than the layout. For example, a measured width of 61.6
		// gives a layout width of 62 and a bitmap width of 72.
		int width = Math.round(textPaint.measureText(text)) + 10;
		// The height covers one line from ascent to descent, so any text that wraps onto further
		// lines is cut off.
		int height = Math.round(Math.abs(textPaint.ascent()) + Math.abs(textPaint.descent()));

		Bitmap textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(textBitmap);
		c.save();
		mTextLayout.draw(c);
		c.restore();

		// Records the settings used for this text so the item can be found and updated later by
		// its id.
		TextItem textItem = new TextItem();
		textItem.textColor = textColor;
		textItem.text = text;
		textItem.shadowColor = shadowColor;
		textItem.alpha = textAlpha;
		textItem.shadowOffset = shadowOffset;
		textItem.fontIndex = fontIndex;
		textItem.fillMode = fillMode;
		textItem.gradientIndex = gradientIndex;
		textItem.patternIndex = patternIndex;
		textItem.textSize = textSize;
		// Text ids are "T" followed by a random number from 0 to 99999, mirroring the "S" prefix
		// used for stickers.
		String textId = "T" + new Random().nextInt(100000);

		// When editingTag is a non-empty string, the matching items in SelectionHolder.textItems
		// are updated in place and no new item is added. Otherwise a new item with the fresh id is
		// added.
		if (editingTag != null && !editingTag.isEmpty()) {
			for (TextItem item : SelectionHolder.textItems) {
				if (editingTag.equals(item.id)) {
					item.textColor = textColor;
					item.text = text;
					item.shadowColor = shadowColor;
					item.alpha = textAlpha;
					item.shadowOffset = shadowOffset;
					item.fontIndex = fontIndex;
					item.fillMode = fillMode;
					item.gradientIndex = gradientIndex;
					item.patternIndex = patternIndex;
				}
			}
		} else {
			textItem.id = textId;
			SelectionHolder.textItems.add(textItem);
		}

		// In both branches a new overlay view is added to the frame.
		addDecorationView(photoFrame, textBitmap);
	}

	private void loadLayout() {

		// requiredImageCount 1 to 4 selects the matching tables. Any other value leaves the frame without
		// a layout or pattern list.
		int index = CollageSettings.requiredImageCount;
		// CollageSettings.patternIndex chooses the row of each layout table and must be within
		// that row count.
		int patternIndex = CollageSettings.patternIndex;
		if (index == 1) {
			applyLayout(SelectionHolder.layoutBackgrounds1, SelectionHolder.layoutAssets1,
					SelectionHolder.layoutPoints1, index, patternIndex);
			populateBackgroundPatterns(SelectionHolder.patternBackgrounds1);
		} else if (index == 2) {
			applyLayout(SelectionHolder.layoutBackgrounds2, SelectionHolder.layoutAssets2,
					SelectionHolder.layoutPoints2, index, patternIndex);
			populateBackgroundPatterns(SelectionHolder.patternBackgrounds2);
		} else if (index == 3) {
			applyLayout(SelectionHolder.layoutBackgrounds3, SelectionHolder.layoutAssets3,
					SelectionHolder.layoutPoints3, index, patternIndex);
			populateBackgroundPatterns(SelectionHolder.patternBackgrounds3);
		} else if (index == 4) {
			applyLayout(SelectionHolder.layoutBackgrounds4, SelectionHolder.layoutAssets4,
					SelectionHolder.layoutPoints4, index, patternIndex);
			populateBackgroundPatterns(SelectionHolder.patternBackgrounds4);
		}
	}

	/**
	 * Rebuilds the row of sticker category tabs. A tab click swaps the grid's adapter and
	 * currentStickerIds together, so a grid position always maps into the array that is shown.
	 */
	private void populateStickerCategories() {
		stickerCategoryContainer.removeAllViews();
		for (int i = 0; i < SelectionHolder.stickerCategoryIcons.length; i++) {
			// Load the sticker category layout
			View categoryView = getLayoutInflater().inflate(R.layout.sticker_icon_scroll_layout, null);
			categoryView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int categoryIndex = Integer.parseInt(v.getTag().toString());
					if (selectedCategoryView != null) {
						selectedCategoryView.setSelected(false);
					}
					v.setSelected(true);
					selectedCategoryView = v;
					stickerCategoryIndex = categoryIndex;
					// Categories 0 to 5 map to stickerSet0 through stickerSet5. Any other index
					// keeps the previous adapter and array.
					if (categoryIndex == 0) {
						stickerAdapter = new StickerAdapter(EditingActivity.this, SelectionHolder.stickerSet0);
						currentStickerIds = SelectionHolder.stickerSet0;
					} else if (categoryIndex == 1) {
						stickerAdapter = new StickerAdapter(EditingActivity.this, SelectionHolder.stickerSet1);
						currentStickerIds = SelectionHolder.stickerSet1;
					} else if (categoryIndex == 2) {
						stickerAdapter = new StickerAdapter(EditingActivity.this, SelectionHolder.stickerSet2);
						currentStickerIds = SelectionHolder.stickerSet2;
					} else if (categoryIndex == 3) {
						stickerAdapter = new StickerAdapter(EditingActivity.this, SelectionHolder.stickerSet3);
						currentStickerIds = SelectionHolder.stickerSet3;
					} else if (categoryIndex == 4) {
						stickerAdapter = new StickerAdapter(EditingActivity.this, SelectionHolder.stickerSet4);
						currentStickerIds = SelectionHolder.stickerSet4;
					} else if (categoryIndex == 5) {
						stickerAdapter = new StickerAdapter(EditingActivity.this, SelectionHolder.stickerSet5);
						currentStickerIds = SelectionHolder.stickerSet5;
					}
					// The grid is given the adapter again even when the category did not change.
					stickerGrid.setAdapter(stickerAdapter);
					stickerGrid.setVisibility(View.VISIBLE);
				}
			});

			// Marks the tab that matches stickerCategoryIndex as selected during the rebuild.
			if (i == stickerCategoryIndex) {
				categoryView.setSelected(true);
				selectedCategoryView = categoryView;
			}

			ImageView image = (ImageView) categoryView.findViewById(R.id.img_scroll_sticker_icon);
			image.setImageResource(SelectionHolder.stickerCategoryIcons[i]);
			categoryView.setTag(i);
			stickerCategoryContainer.addView(categoryView);
		}

	}

	/**
	 * Fills photoFrame for one layout choice. The blurred first photo becomes the background, each
	 * photo is placed in its patch, and the frame bitmap from layoutBackgrounds is added last.
	 */
	private void applyLayout(String[] layoutBackgrounds, String[][] layoutAssets, Point[][] patchPoints,
			int numberOfPhotos, int patternIndex) {
		// Both lists are cleared and refilled in photo order, so photoViews.get(i) and
		// patchBitmaps.get(i) belong to photo i. onActivityResult relies on this to find the
		// view and patch for an edited photo.
		patchBitmaps.clear();
		photoViews.clear();

		// The screen size feeds the square size of the background bitmap.
		Point dim = BitmapUtils.getScreenSize(this);
		int size = BitmapUtils.proportion(1080, dim.x, 1080);
		// The background always comes from the first photo path, whatever the layout.
		layoutBackgroundBitmap = BitmapFactory.decodeFile(SelectionHolder.photoPaths.get(0));
		layoutBackgroundBitmap = Bitmap.createScaledBitmap(layoutBackgroundBitmap, size, size, true);
		// The blur makes the full-frame copy of the first photo serve as a soft backdrop behind
		// the patches.
		layoutBackgroundBitmap = BitmapUtils.blurBitmap(layoutBackgroundBitmap, 1.0f, 40);

		photoFrame.setBackgroundDrawable(new BitmapDrawable(layoutBackgroundBitmap));
		for (int i = 0; i < numberOfPhotos; i++) {

			// Row patternIndex of layoutAssets gives one patch asset per photo, and the patch is
			// scaled to screen width before it is used.
			Bitmap patch = BitmapUtils.loadAssetBitmap(this, layoutAssets[patternIndex][i]);
			patch = BitmapUtils.scaleToScreenWidth(patch, this);
			patchBitmaps.add(patch);
			// Each photo is loaded fitted to its patch and placed at the matching point from the
			// same patternIndex row.
			addLayoutPhoto(BitmapUtils.loadFittedBitmap(SelectionHolder.photoPaths.get(i), this, patch), patch,
					patchPoints[patternIndex][i], i);

		}

		// the layout frame is drawn over the photos
		addImageView(BitmapUtils.loadAssetBitmap(this, layoutBackgrounds[patternIndex]));

	}

	@Override
	public void onTransformableSelected(TransformableView view) {
		// Anchors the Edit/Close menu to the photo just selected and remembers that photo, so Edit
		// knows which index to open.
		optionsMenu.attachTo(view);
		optionsMenu.show(Gravity.LEFT);
		selectedLayoutView = view;
	}

	/**
	 * Creates the transformable view for photo index, places it by margins at the screen-scaled
	 * patch point, and adds it to both photoFrame and photoViews.
	 */
	private void addLayoutPhoto(Bitmap photoBitmap, Bitmap patchBitmap, Point patchPoint, int index) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TransformableView photoView = new TransformableView(this);
		// The Integer tag is the photo index; the options menu and onActivityResult depend on it.
		photoView.setTag(index);
		// Registers this activity as the view's selection listener, which leads to
		// onTransformableSelected.
		photoView.setOnLongClickListener(this);
		// The layout point is rescaled to the current screen before it becomes the top and left
		// margins.
		patchPoint = BitmapUtils.scalePointToScreen(patchPoint, this);
		lp.topMargin = patchPoint.y;
		lp.leftMargin = patchPoint.x;
		photoView.setLayoutParams(lp);
		photoView.setImages(photoBitmap, patchBitmap);
		photoView.setTransformation(true);
		// The views are appended in index order, matching patchBitmaps.
		photoViews.add(photoView);
		photoFrame.addView(photoView);
	}

	/**
	 * The bitmap is handed over through CollageSettings.sharedBitmap. Only the index travels in
	 * the intent, as a String.
	 */
	private void openImageEditor(int index) {
		// A downsampled copy of the photo's file is loaded for the editor rather than the bitmap
		// shown in the collage.
		CollageSettings.sharedBitmap = BitmapUtils.loadDownsampledBitmap(SelectionHolder.photoPaths.get(index), this);
		Intent intent = new Intent(EditingActivity.this, Image_EditingActivity.class);
		intent.putExtra("index", String.valueOf(index));
		// Request code 2 is the value onActivityResult checks for.
		startActivityForResult(intent, 2);

	}

	private void addImageView(Bitmap bitmap) {
		ImageView frameView = new ImageView(this);
		frameView.setImageBitmap(BitmapUtils.scaleToScreenWidth(bitmap, this));
		photoFrame.addView(frameView);
		// Touching the layout frame takes the active sticker out of edit mode. Returning false
		// lets the views underneath still receive the touch.
		frameView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (activeSticker != null) {
					activeSticker.setInEdit(false);
				}

				return false;
			}
		});
	}

	/**
	 * Rebuilds the layout thumbnails. Clicking one stores its index in
	 * CollageSettings.patternIndex and rebuilds the whole frame through loadLayout.
	 */
	private void populateBackgroundPatterns(String[] patternBackgrounds) {
		layoutsContainer.removeAllViews();
		for (int i = 0; i < patternBackgrounds.length; i++) {
			// Load the background layout
			View backgroundView = getLayoutInflater().inflate(R.layout.bg_pattern_item, null);
			backgroundView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int patternIndex = Integer.parseInt(v.getTag().toString());
					// Clears every child of the frame, including stickers and text overlays. The
					// stickers and overlayIds lists keep their entries.
					photoFrame.removeAllViews();

					CollageSettings.patternIndex = patternIndex;
					// loadLayout also calls this method again, so the thumbnail row is rebuilt
					// after every pick.
					loadLayout();

				}
			});
			ImageView image = (ImageView) backgroundView.findViewById(R.id.img_bg_pattern);
			Bitmap bitmap = BitmapUtils.loadAssetBitmap(this, patternBackgrounds[i]);
			// Thumbnails are reduced with scaleToHundred before they are shown.
			image.setImageBitmap(BitmapUtils.scaleToHundred(bitmap));
			backgroundView.setTag(i);
			layoutsContainer.addView(backgroundView);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only the editor started by openImageEditor, and only when it reports isSave as
		// true.
		if (requestCode == 2) {
			boolean isSave = data.getBooleanExtra("isSave", false);

			if (isSave) {
				// The index comes back as a String, the same form openImageEditor sent.
				int index = Integer.parseInt(data.getStringExtra("index"));
				TransformableView currentView = photoViews.get(index);
				Bitmap patch = patchBitmaps.get(index);

				Bitmap bitmap = CollageSettings.sharedBitmap;

				// The edited bitmap is fitted to the stored patch for that index, so photoViews
				// and patchBitmaps must still match the layout the editor was opened from.
				bitmap = BitmapUtils.fitSizeWithMargin(bitmap, this, patch);
				currentView.setImages(bitmap, patch);
				// Stores the same view object that was just updated.
				photoViews.set(index, currentView);

				AdHelper.showInterstitial(EditingActivity.this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches every button registered with this listener in onCreate.
		switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.btn_done:
				hideAllControls(photoFrame);
				// saveImage only writes when saveFlag is 0, so it is reset right before the call.
				saveFlag = 0;
				AdHelper.showFacebookInterstitial(EditingActivity.this);
				// The image is saved before the share screen starts, which only starts on a saved
				// image.
				saveImage();
				Intent intent =
						new Intent(EditingActivity.this, ShareImage_Activity.class);
				// The share screen opens only when saveImage left a path, which it clears on a
				// failed write.
				if (lastSavedPath != null)
					startActivity(intent);
				break;
			case R.id.btn_text:
				hideAllControls(photoFrame);

				// The new button is highlighted, the previous one is un-highlighted, and the
				// previous panel is hidden, so only one panel is open at a time.
				v.setSelected(true);
				if (selectedButton != null) {
					selectedButton.setSelected(false);
				}
				if (activePanel != null) {
					activePanel.setVisibility(View.GONE);
				}
				activePanel = findViewById(R.id.include_text);
				findViewById(R.id.view_bg_color).setVisibility(View.VISIBLE);
				findViewById(R.id.include_text).setVisibility(View.VISIBLE);

				selectedButton = v;
				break;
			case R.id.btn_layouts:
				hideAllControls(photoFrame);
				v.setSelected(true);
				if (selectedButton != null) {
					selectedButton.setSelected(false);
				}
				if (activePanel != null) {
					activePanel.setVisibility(View.GONE);
				}
				activePanel = findViewById(R.id.include_bg);
				findViewById(R.id.view_bg_color).setVisibility(View.VISIBLE);
				findViewById(R.id.include_bg).setVisibility(View.VISIBLE);

				selectedButton = v;
				break;
			case R.id.btn_stickers:
				hideAllControls(photoFrame);
				v.setSelected(true);
				if (selectedButton != null) {
					selectedButton.setSelected(false);
				}
				if (activePanel != null) {
					activePanel.setVisibility(View.GONE);
				}
				activePanel = findViewById(R.id.include_stickers);
				findViewById(R.id.view_bg_color).setVisibility(View.VISIBLE);
				findViewById(R.id.include_stickers).setVisibility(View.VISIBLE);
				selectedButton = v;
				break;
			// The cancel buttons close their panel and backdrop and clear the highlight.
			case R.id.btn_cancel_layout:
				hideAllControls(photoFrame);
				if (selectedButton != null) {
					selectedButton.setSelected(false);
					selectedButton = null;
				}
				findViewById(R.id.view_bg_color).setVisibility(View.GONE);
				findViewById(R.id.include_bg).setVisibility(View.GONE);
				break;
			case R.id.btn_cancel_stickers:
				hideAllControls(photoFrame);
				if (selectedButton != null) {
					selectedButton.setSelected(false);
					selectedButton = null;
				}
				findViewById(R.id.view_bg_color).setVisibility(View.GONE);
				findViewById(R.id.include_stickers).setVisibility(View.GONE);
				break;
			case R.id.btn_cancel_text:

				if (selectedButton != null) {
					selectedButton.setSelected(false);
					selectedButton = null;
				}
				findViewById(R.id.view_bg_color).setVisibility(View.GONE);
				findViewById(R.id.include_text).setVisibility(View.GONE);
				break;
			case R.id.txt_done:
				hideAllControls(photoFrame);
				if (selectedButton != null) {
					selectedButton.setSelected(false);
					selectedButton = null;
				}
				// The text is rendered from the input's current content with the current settings
				// before the panel closes.
				renderText(textInput.getText().toString());
				findViewById(R.id.view_bg_color).setVisibility(View.GONE);
				findViewById(R.id.include_text).setVisibility(View.GONE);
				break;
			// The align buttons only change textAlignment and the preview.
			case R.id.btn_txt_align_left:
				textAlignment = 1;
				updateTextPreview();
				break;
			case R.id.btn_txt_align_center:
				textAlignment = 0;
				updateTextPreview();
				break;
			case R.id.btn_txt_align_right:
				textAlignment = 2;
				updateTextPreview();
				break;
			default:
				break;
		}
	}

	/**
	 * Draws photoFrame at its current size into a new bitmap. The frame must already be laid out,
	 * because Bitmap.createBitmap throws when the width or height is 0.
	 */
	public Bitmap captureFrame() {
		if (activeSticker != null) {
			// Leaving edit mode first keeps the sticker's edit state out of the captured image.
			activeSticker.setInEdit(false);
		}
		Bitmap bitmap = Bitmap.createBitmap(photoFrame.getWidth(), photoFrame.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		photoFrame.draw(canvas);
		return bitmap;
	}

	/**
	 * Adds a bitmap to layout as a movable overlay and records its view id in overlayIds, so the
	 * tap, drag and hide code can find every overlay by id.
	 */
	void addDecorationView(FrameLayout layout, Bitmap bitmap) {
		final OwnedImageView imageView = new OwnedImageView(this);

		// random non-negative view id
		int rand = (new Random()).nextInt();
		if (rand < 0) {
			// A negative value is flipped to its positive form; for example, -5 + (-5 × -2) = 5.
			rand += (rand) * (-2);
		}

		imageView.setId(rand);
		overlayIds.add(rand);
		imageView.setImageBitmap(bitmap);

		imageView.setOnOverlayTapListener(new OverlayControls.OnOverlayTapListener() {
			@Override
			public void onTap(int id) {

				// A tap hides the handles of the tapped overlay only, by matching each stored id
				// against the tapped one.
				for (int i = 0; i < overlayIds.size(); i++) {
					View v = layout.findViewById(overlayIds.get(i));
					try {
						if (v.getId() == id) {
							if (v instanceof OwnedImageView) {
								OwnedImageView tempImageView = (OwnedImageView) v;
								tempImageView.setControlItemsHidden(true);
							}
						}
					} catch (Exception e) {

					}
				}
			}
		});

		imageView.setOnOverlayDragListener(new OverlayControls.OnOverlayDragListener() {
			@Override
			public void onDrag(int id) {
				// A drag first hides the handles of every overlay, then shows them again on the
				// dragged one, so only that overlay shows handles.
				for (int i = 0; i < overlayIds.size(); i++) {
					View v = layout.findViewById(overlayIds.get(i));
					try {
						if (v instanceof OwnedImageView) {
							OwnedImageView tempImageView = (OwnedImageView) v;
							tempImageView.setControlItemsHidden(true);
						}

						if (v.getId() == id) {
							if (v instanceof OwnedImageView) {
								OwnedImageView tempImageView = (OwnedImageView) v;
								tempImageView.setControlItemsHidden(false);
							}
						}
					} catch (Exception e) {

					}

				}
			}
		});

		// A click shows this overlay's handles again.
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				imageView.setControlItemsHidden(false);
			}
		});

		layout.addView(imageView);

	}

	/**
	 * Hides the handles of every overlay recorded in overlayIds. Ids whose views are no longer in
	 * the layout give null, and the resulting exception is swallowed.
	 */
	private void hideAllControls(FrameLayout layout) {

		for (int i = 0; i < overlayIds.size(); i++) {
			try {
				View v = layout.findViewById(overlayIds.get(i));
				if (v instanceof OwnedImageView) {
					OwnedImageView tempImageView = (OwnedImageView) v;
					tempImageView.setControlItemsHidden(true);
				}
			} catch (Exception e) {

			}
		}

	}

	/**
	 * Adds a sticker tagged stickerId to photoFrame, makes it the active sticker, and wires the
	 * bring-to-front and delete actions.
	 */
	private void addSticker(Bitmap bmp, String stickerId) {
		StickerView sticker = new StickerView(this);
		sticker.setBitmap(bmp);
		sticker.setTag(stickerId);
		sticker.setOperationListener(new StickerView.OnStickerOperationListener() {
			@Override
			public void onBringToFront(StickerView sticker) {
				// Moves the sticker to the end of both the list and the frame so it draws on top;
				// for example, tapping B in [A, B, C] gives [A, C, B]. A sticker already last is
				// left alone.
				int currentIndex = stickers.indexOf(sticker);
				if (currentIndex != stickers.size() - 1) {
					StickerView modSticker = stickers.remove(currentIndex);
					photoFrame.removeView(modSticker);
					photoFrame.addView(modSticker);
					stickers.add(stickers.size(), modSticker);
					setActiveSticker(sticker);
				}
			}

			@Override
			public void onStickerTap(StickerView s) {
			}

			@Override
			public void onStickerDelete(StickerView sticker) {
				// Removes from the frame every sticker view whose tag matches the deleted one.
				String stickerId = sticker.getTag().toString();
				for (StickerView currentSticker : stickers) {
					if (stickerId.equals(currentSticker.getTag().toString())) {
						photoFrame.removeView(currentSticker);
					}
				}
			}

		});
		// If a sticker with the same tag already exists, its view is removed from the frame before
		// the new one is added.
		for (StickerView existingSticker : stickers) {
			if (stickerId.equals(existingSticker.getTag().toString())) {
				photoFrame.removeView(existingSticker);
				break;
			}
		}
		photoFrame.addView(sticker, stickerLayoutParams);
		stickers.add(sticker);
		setActiveSticker(sticker);
	}

	/**
	 * Keeps at most one sticker in edit mode by switching off the previous one before switching on
	 * the new one.
	 */
	private void setActiveSticker(StickerView sticker) {
		if (activeSticker != null) {
			activeSticker.setInEdit(false);
		}
		activeSticker = sticker;
		activeSticker.setInEdit(true);
	}

	@Override
	public void onBackPressed() {
		// Asks before leaving: Yes finishes the activity, and No only closes the dialog.
		new AlertDialog.Builder(this).setMessage("Do you want to exit without saving image?")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton(android.R.string.no, null).show();
	}

}

/*
 * Lets the user restyle one collage picture: it reads the bitmap from the static CollageSettings
 * slot, shows it in a preview, and writes the previewed result back to that slot only when Done is
 * pressed. A preset chosen from a thumbnail strip is computed off the UI thread into
 * filteredBitmap. Every slider move or overlay pick then rebuilds the preview from scratch in
 * applyEffects, starting from either that preset result or the original. Slider values and their
 * enabled flags live in fields, so each rebuild reapplies every adjustment touched so far instead
 * of stacking on the last preview. The tab buttons only swap which control panel is visible.
 */
package com.jalronix.pipcollagemaker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.AdHelper;
import com.CollageSettings;
import com.ColorPalette;
import com.ImageFilters;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import java.util.ArrayList;

public class Image_EditingActivity extends Activity implements OnClickListener {
	ImageView previewImage;
	BitmapFactory.Options decodeOptions;
	/**
	 * Received in the launching intent and not read here except to be handed back unchanged in the
	 * Done result.
	 */
	String imageIndex;
	SeekBar blurSeekBar, brightnessSeekBar, contrastSeekBar, saturationSeekBar,
			tintSeekBar, hueSeekBar;
	/**
	 * originalBitmap is the input to edit and effectBaseBitmap the input given to presets, both
	 * set to the shared bitmap in onCreate; filteredBitmap holds the latest preset output, and
	 * thumbnail is the 100 by 100 copy used for the preset strip.
	 */
	Bitmap originalBitmap, thumbnail, effectBaseBitmap, filteredBitmap,
			sourceBitmap;
	ImageFilters imageFilters;
	/**
	 * Slider values as converted by their listeners; applyEffects uses each one only after the
	 * matching enabled flag has been set.
	 */
	float blurRadius = 0, contrastValue = 0, saturationValue = 0, hueValue = 0;
	/**
	 * tintValue starts at 55, but applyEffects ignores it until the tint slider fires;
	 * overlayIndex is a position in ColorPalette.overlayResIds.
	 */
	int brightnessValue = 0, tintValue = 55,overlayIndex;
	LinearLayout effectsContainer,lightContainer;
	CircularProgressBar progressBar;
	private ArrayList<Bitmap> effectThumbnails = null;
	private AdView adView;
	/**
	 * Each enabled flag turns true on the first change of its control and is never reset here, so
	 * a touched adjustment takes part in every later rebuild, even after its slider is moved back
	 * to zero.
	 */
	boolean effectApplied = false, overlayApplied = false,
			saturationEnabled = false, brightnessEnabled = false,
			contrastEnabled = false, blurEnabled = false, hueEnabled = false,
			tintEnabled = false, isSaved;
	/**
	 * Tab button currently highlighted; it stays null until the first tab click, while the effects
	 * tab highlighted in onCreate is still the selected one.
	 */
	View selectedTab = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_image_editing);
		previewImage = (ImageView) findViewById(R.id.img_fx_applied);
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPurgeable = true;
		imageIndex = getIntent().getStringExtra("index");
		// The image arrives through a static field rather than the intent; all working bitmaps
		// start as this same object.
		originalBitmap =CollageSettings.sharedBitmap;
		previewImage.setImageBitmap(originalBitmap);
		effectBaseBitmap = originalBitmap; // Image for effect without overlay
		filteredBitmap = originalBitmap;
		sourceBitmap = originalBitmap;
		imageFilters = new ImageFilters();
		progressBar = (CircularProgressBar) findViewById(R.id.progressbar_fx);
		// Spinner shown while a preset is computed; its stroke width is 4 dp converted to pixels
		// for this screen.
		CircularProgressDrawable.Builder builder = new CircularProgressDrawable.Builder(
				this).colors(getResources().getIntArray(R.array.progressBar_colors))
				.sweepSpeed(1.0f).rotationSpeed(1.0f).strokeWidth(dpToPx(4));

		Interpolator interpolator = new LinearInterpolator();

		if (interpolator != null) {
			builder.angleInterpolator(interpolator);
		}

		progressBar.setIndeterminateDrawable(builder.build());
		// Filter Effect List
		effectsContainer = (LinearLayout) findViewById(R.id.ll_fx_effect);
		lightContainer=(LinearLayout) findViewById(R.id.ll_fx_light);
		
		findViewById(R.id.fx_blur).setOnClickListener(this);
		findViewById(R.id.fx_saturation).setOnClickListener(this);
		findViewById(R.id.fx_tint).setOnClickListener(this);
		findViewById(R.id.fx_contrast).setOnClickListener(this);
		findViewById(R.id.fx_effects).setOnClickListener(this);
		findViewById(R.id.fx_light).setOnClickListener(this);
		findViewById(R.id.fx_brightness).setOnClickListener(this);
		// The effects tab starts highlighted with its strip visible; onClick clears that highlight
		// on the first tab change because selectedTab is still null then.
		findViewById(R.id.fx_effects).setSelected(true);
		findViewById(R.id.scroll_fx_effect).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_fx_cancel).setOnClickListener(this);
		findViewById(R.id.btn_fx_done).setOnClickListener(this);

		blurSeekBar = (SeekBar) findViewById(R.id.seekbar_blur);
		brightnessSeekBar = (SeekBar) findViewById(R.id.seekbar_brightness);
		contrastSeekBar = (SeekBar) findViewById(R.id.seekbar_contrast);
		saturationSeekBar = (SeekBar) findViewById(R.id.seekbar_saturation);
		tintSeekBar = (SeekBar) findViewById(R.id.seekbar_tint);
		hueSeekBar = (SeekBar) findViewById(R.id.seekbar_hue);

		// Thumbnails must exist before populateEffectList, which creates one strip entry per
		// thumbnail.
		loadEffectThumbnails();
		populateEffectList();
		populateLightList();

		// Each slider listener stores a converted value, marks its adjustment enabled and rebuilds
		// the preview on every progress change, whether or not the user made it, so a drag
		// rebuilds once per step.
		blurSeekBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						blurEnabled = true;
						// The raw progress becomes the radius; applyBlur later clamps it into the
						// range 0.1 to 25.
						blurRadius = seekBar.getProgress();
						applyEffects();
					}
				});

		brightnessSeekBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// The raw progress becomes the amount added to each color channel in
						// applyBrightness.
						brightnessValue = progress;
						brightnessEnabled = true;
						applyEffects();
					}
				});

		contrastSeekBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Halved here, then applyContrast adds one to form the scale: progress 0
						// gives scale 1, the unchanged image, and progress 10 gives 5 and scale 6.
						contrastValue = (float) progress / 2;
						contrastEnabled = true;
						applyEffects();
					}
				});

		saturationSeekBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Quartered so that progress 4 gives saturation 1, the unchanged image;
						// progress 0 gives 0, full greyscale, and values above 1 boost color.
						saturationValue = (float) progress / 4;
						saturationEnabled = true;
						applyEffects();
					}
				});

		tintSeekBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						tintValue = progress;
						tintEnabled = true;
						applyEffects();
					}
				});

		hueSeekBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// The raw progress is passed on to ImageFilters.applyHue as is.
						hueValue = progress;
						hueEnabled = true;
						applyEffects();
					}
				});
		loadAd();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// adView is only assigned when loadAd found a connection, hence the null checks in these
		// lifecycle callbacks.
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

	public void loadAd() {
		// When offline the ad slot is hidden and adView stays null.
		if (AdHelper.isOnline(Image_EditingActivity.this)) {
			adView = (AdView) findViewById(R.id.adView);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			adView.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.adView).setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the preview on the UI thread: takes the preset result if one was chosen, otherwise
	 * the original, runs each enabled adjustment in the fixed order blur, contrast, brightness,
	 * saturation, tint, hue, then draws the chosen overlay on top. Because it restarts from the
	 * base each time, moving one slider keeps the others' effect without compounding them.
	 */
	public void applyEffects() {

		Bitmap tempBitmap;

		if (effectApplied)
			tempBitmap = filteredBitmap;
		else
			tempBitmap = originalBitmap;

		if (blurEnabled)
			tempBitmap = applyBlur(tempBitmap, blurRadius);

		if (contrastEnabled)
			tempBitmap = applyContrast(tempBitmap, contrastValue);

		if (brightnessEnabled)
			tempBitmap = applyBrightness(tempBitmap, brightnessValue);

		if (saturationEnabled)
			tempBitmap = applySaturation(tempBitmap, saturationValue);

		if (tintEnabled)
			tempBitmap = imageFilters.applyTint(tempBitmap,tintValue);

		if (hueEnabled)
			tempBitmap =imageFilters.applyHue(tempBitmap,hueValue);


		// apply overlay if available
		if (overlayApplied) {
			// The overlay resource is decoded again on every rebuild, then stretched to the edited
			// image's size in overlayBitmap.
			Bitmap overlayImage = BitmapFactory.decodeResource(getResources(),
					ColorPalette.overlayResIds[overlayIndex],
					decodeOptions);
			tempBitmap = overlayBitmap(tempBitmap,overlayImage);
		}
		// Only the view holds the result; Done later reads it back from the view's drawable.
		previewImage.setImageBitmap(tempBitmap);
	}

	/**
	 * Each of R, G, B becomes scale * c + translate, where translate keeps mid-grey 127.5 fixed.
	 * With contrast 5, scale is 6 and translate is (-0.5 * 6 + 0.5) * 255 = -637.5, so 127.5 maps
	 * to 765 - 637.5 = 127.5, while 200 maps to 562.5, clamped to 255. The alpha row is identity.
	 */
	public Bitmap applyContrast(Bitmap bmp, float contrast) {
		float scale = contrast + 1.f;
		float translate = (-.5f * scale + .5f) * 255.f;
		float values[] = new float[] { scale, 0, 0, 0, translate, 0, scale, 0,
				0, translate, 0, 0, scale, 0, translate, 0, 0, 0, 1, 0 };
		ColorMatrix cm = new ColorMatrix(values);
		// The output keeps the source's size and pixel config; drawing into the full-size rect
		// with the filtered paint does the per-pixel work.
		Bitmap b = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
				bmp.getConfig());
		Canvas c = new Canvas(b);
		RectF r = new RectF();
		r.set(0, 0, bmp.getWidth(), bmp.getHeight());
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		c.drawBitmap(bmp, null, r, paint);
		return b;
	}

	/**
	 * Converts density-independent pixels for the current display and truncates: 4 dp gives 8 px
	 * at density 2 and 6 px at density 1.5.
	 */
	public int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * Builds one 100 by 100 preview per preset. Position i here must use the same filter and
	 * arguments as index i in applyEffect, because the strip tag passed to applyEffect is the list
	 * position. Entry 0 is the unfiltered thumbnail, matching the reset case.
	 */
	public void loadEffectThumbnails() {
		effectThumbnails = new ArrayList<Bitmap>();
		thumbnail = Bitmap.createScaledBitmap(originalBitmap, 100, 100, true);
		effectThumbnails.add(thumbnail);
		effectThumbnails.add(imageFilters.applyGreyscale(thumbnail));
		effectThumbnails.add(imageFilters.applyToning(thumbnail, 10, 1.5, 0.6, 0.12));
		effectThumbnails.add(imageFilters.applyToning(thumbnail, 10, 0.88, 2.45, 1.43));
		effectThumbnails.add(imageFilters.applyToning(thumbnail, 10, 1.2, 0.87, 2.1));
		effectThumbnails.add(imageFilters.applyContrastLevel(thumbnail, 70.0));
		effectThumbnails.add(imageFilters.applyBrightnessLevel(thumbnail, 80));
		effectThumbnails.add(imageFilters.applyColorFilter(thumbnail, 1.8, 1.8, 1.8));

		effectThumbnails.add(imageFilters.applyInvert(thumbnail));
		effectThumbnails.add(imageFilters.applyColorDepth(thumbnail, 10));
		effectThumbnails.add(imageFilters.applyShading(thumbnail, Color.CYAN));
		effectThumbnails.add(imageFilters.applyShading(thumbnail, Color.YELLOW));
		effectThumbnails.add(imageFilters.applyShading(thumbnail, Color.GREEN));
		effectThumbnails.add(imageFilters.applyTint(thumbnail, 100));
		effectThumbnails.add(imageFilters.applyEmboss(thumbnail));
		effectThumbnails.add(imageFilters.applyEngrave(thumbnail));
		effectThumbnails.add(imageFilters.applySharpen(thumbnail));
		effectThumbnails.add(imageFilters.applyColorFilter(thumbnail, 2.0, 1.8, 3.0));
		effectThumbnails.add(imageFilters.applyColorFilter(thumbnail, 2.0, 2.5, 1.8));
		effectThumbnails.add(imageFilters.applyColorFilter(thumbnail, 3.0, 2.0, 1.8));
		effectThumbnails.add(imageFilters.applyColorFilter(thumbnail, 2.8, 3.0, 3.0));
		effectThumbnails.add(imageFilters.applySepia(thumbnail));
		effectThumbnails.add(imageFilters.applyMeanRemoval(thumbnail));
		effectThumbnails.add(imageFilters.applySmooth(thumbnail));
		effectThumbnails.add(imageFilters.applyGaussianBlur(thumbnail));
	}

	/**
	 * Draws src through a saturation matrix into a new ARGB_8888 bitmap of the same size; s of 1
	 * leaves colors as they are and 0 removes all color.
	 */
	private Bitmap applySaturation(Bitmap src, float s) {
		int width, height;
		height = src.getHeight();
		width = src.getWidth();
		Bitmap bitmapResult = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmapResult);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(s);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(f);
		c.drawBitmap(src, 0, 0, paint);
		return bitmapResult;
	}

	/**
	 * Adds value to red, green and blue, leaves alpha alone, and clamps to 0..255: value 80 turns
	 * a channel of 100 into 180 and one of 200 into 255. The copy keeps src's config.
	 */
	public static Bitmap applyBrightness(Bitmap src, float value) {
		float values[] = new float[] { 1, 0, 0, 0, value, 0, 1, 0, 0,
				value, 0, 0, 1, 0, value, 0, 0, 0, 1, 0 };
		ColorMatrix cm = new ColorMatrix(values);
		Bitmap b = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				src.getConfig());
		Canvas c = new Canvas(b);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		c.drawBitmap(src, 0, 0, paint);

		return b;
	}

	/**
	 * Blurs with the RenderScript intrinsic, which accepts only radii above 0 and up to 25, so the
	 * radius is clamped first: 0 becomes 0.1 and 40 becomes 25.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private Bitmap applyBlur(Bitmap image, float radius) {
		Bitmap outBitmap = null;
		if(radius<=0){
			radius = 0.1f;
		}else if (radius > 25) {
			radius = 25;
		}

		// ARGB_8888 output matches the four-byte U8_4 element the blur script is created with.
		outBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(),
				Bitmap.Config.ARGB_8888);
		// A new RenderScript context is made for each call and destroyed once the pixels are
		// copied back, so nothing is kept between slider moves.
		RenderScript rs = RenderScript.create(this);
		final Allocation input = Allocation.createFromBitmap(rs, image);
		final Allocation output = Allocation.createFromBitmap(rs, outBitmap);
		ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs,
				Element.U8_4(rs));
		blur.setInput(input);
		blur.setRadius(radius);
		blur.forEach(output);
		// The copy into outBitmap has to happen before rs.destroy, which releases the context the
		// allocations belong to.
		output.copyTo(outBitmap);
		rs.destroy();
		return outBitmap;
	}

	/**
	 * Fills the preset strip with one tappable thumbnail per entry of effectThumbnails, each
	 * tagged with its list position.
	 */
	private void populateEffectList() {

		// Clears earlier entries so repeated calls do not duplicate the strip.
		effectsContainer.removeAllViewsInLayout();

		for (int i = 0; i < effectThumbnails.size(); i++) {

			View filterLine = getLayoutInflater().inflate(
					R.layout.scroll_layout_items,null);
			filterLine.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Turns the Integer tag set below back into the preset index; starting each
					// preset from effectBaseBitmap makes presets replace each other instead of
					// stacking.
					int effectIndex = Integer.parseInt(v.getTag().toString());
					effectApplied = true;
					applyEffect(effectIndex, effectBaseBitmap);
				}
			});

			ImageView filterImage = (ImageView) filterLine
					.findViewById(R.id.img_layout);
			filterImage.setImageBitmap(effectThumbnails.get(i));
			filterLine.setTag(i);
			effectsContainer.addView(filterLine);
		}
	}
	
	/**
	 * Fills the overlay strip from ColorPalette.overlayResIds, showing overlayThumbIds[i] for each
	 * entry, so the thumb array needs at least as many entries as the overlay array.
	 */
	private void populateLightList() {
		lightContainer.removeAllViewsInLayout();
		for (int i = 0; i < ColorPalette.overlayResIds.length; i++) {

			View overlayLine = getLayoutInflater().inflate(
					R.layout.scroll_layout_items, null);
			overlayLine.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Unlike a preset, an overlay pick is applied at once on the UI thread by a
					// full rebuild; picking another replaces the earlier one because only one
					// index is kept.
					overlayIndex = Integer.parseInt(v.getTag().toString());
					overlayApplied = true;
					applyEffects();
				}
			});
			ImageView overlayImage = (ImageView) overlayLine
					.findViewById(R.id.img_layout);
			overlayImage.setImageResource(ColorPalette.overlayThumbIds[i]);
			overlayLine.setTag(i);
			lightContainer.addView(overlayLine);
		}

	}

	/**
	 * Returns a new ARGB_8888 bitmap with bitmap1 drawn first and bitmap2, stretched without
	 * filtering to bitmap1's size, drawn over it with default blending, so bitmap2's transparent
	 * areas let bitmap1 show through.
	 */
	public Bitmap overlayBitmap(Bitmap bitmap1, Bitmap bitmap2) {
		Bitmap bitmapResult = Bitmap.createBitmap(bitmap1.getWidth(),
				bitmap1.getHeight(), Bitmap.Config.ARGB_8888);
		bitmap2 = Bitmap.createScaledBitmap(bitmap2, bitmapResult.getWidth(),
				bitmapResult.getHeight(), false);
		Canvas canvas = new Canvas(bitmapResult);
		canvas.drawBitmap(bitmap1, new Matrix(), null);
		canvas.drawBitmap(bitmap2, new Matrix(), null);
		return bitmapResult;
	}

	/**
	 * Presets run one at a time, in the order chosen, on AsyncTask's serial executor, so the last
	 * one chosen is the one shown. Spinner changes are posted to the UI thread.
	 */
	public void applyEffect(final int index, final Bitmap source) {

		// The Thread is never started; the executor calls its run method on its own worker, and
		// view changes are posted back with runOnUiThread.
		Thread tEffect = new Thread() {

			public void run() {
				runOnUiThread(new Runnable() {

					public void run() {

						progressBar.setVisibility(View.VISIBLE);
						((CircularProgressDrawable) progressBar
								.getIndeterminateDrawable()).start();
					}
				});

				// Index 0 resets to the original instead of filtering source, and an index above
				// 24 leaves filteredBitmap as it was. Each branch must match the thumbnail at the
				// same position in loadEffectThumbnails.
				if (index == 0)
					filteredBitmap = originalBitmap;
				else if (index == 1)
					filteredBitmap = imageFilters.applyGreyscale(source);
				else if (index == 2)
					filteredBitmap = imageFilters.applyToning(source, 10,
							1.5, 0.6, 0.12);
				else if (index == 3)
					filteredBitmap = imageFilters.applyToning(source, 10,
							0.88, 2.45, 1.43);
				else if (index == 4)
					filteredBitmap = imageFilters.applyToning(source, 10,
							1.2, 0.87, 2.1);
				else if (index == 5)
					filteredBitmap = imageFilters.applyContrastLevel(source, 70.0);
				else if (index == 6)
					filteredBitmap = imageFilters.applyBrightnessLevel(source, 80);
				else if (index == 7)
					filteredBitmap = imageFilters.applyColorFilter(source, 1.8,
							1.8, 1.8);
				else if (index == 8)
					filteredBitmap = imageFilters.applyInvert(source);
				else if (index == 9)
					filteredBitmap = imageFilters.applyColorDepth(source, 10);
				else if (index == 10)
					filteredBitmap = imageFilters.applyShading(source,
							Color.CYAN);
				else if (index == 11)
					filteredBitmap = imageFilters.applyShading(source,
							Color.YELLOW);
				else if (index == 12)
					filteredBitmap = imageFilters.applyShading(source,
							Color.GREEN);
				else if (index == 13)
					filteredBitmap = imageFilters.applyTint(source, 100);
				else if (index == 14)
					filteredBitmap = imageFilters.applyEmboss(source);
				else if (index == 15)
					filteredBitmap = imageFilters.applyEngrave(source);
				else if (index == 16)
					filteredBitmap = imageFilters.applySharpen(source);
				else if (index == 17)
					filteredBitmap = imageFilters.applyColorFilter(source, 2.0,
							1.8, 3.0);
				else if (index == 18)
					filteredBitmap = imageFilters.applyColorFilter(source, 2.0,
							2.5, 1.8);
				else if (index == 19)
					filteredBitmap = imageFilters.applyColorFilter(source, 3.0,
							2.0, 1.8);
				else if (index == 20)
					filteredBitmap = imageFilters.applyColorFilter(source, 2.8,
							3.0, 3.0);
				else if (index == 21)
					filteredBitmap = imageFilters.applySepia(source);
				else if (index == 22)
					filteredBitmap = imageFilters.applyMeanRemoval(source);
				else if (index == 23)
					filteredBitmap = imageFilters.applySmooth(source);
				else if (index == 24)
					filteredBitmap = imageFilters.applyGaussianBlur(source);

				// Once the preset is done, the full rebuild layers the slider values and overlay
				// on the new filteredBitmap, then the spinner winds down.
				runOnUiThread(new Runnable() {

					public void run() {
						applyEffects();
						((CircularProgressDrawable) progressBar
								.getIndeterminateDrawable()).progressiveStop();
					}
				});
			}
		};

		AsyncTask.SERIAL_EXECUTOR.execute(tEffect);
	}

	@Override
	public void onClick(View v) {
		// Each tab case un-highlights the previous tab, or the effects tab from onCreate when none
		// was chosen yet, highlights the clicked one, and makes one panel visible while hiding the
		// rest, including the hue panel.
		switch (v.getId()) {

		case R.id.fx_brightness:
			if (selectedTab != null)
				selectedTab.setSelected(false);
			else
				findViewById(R.id.fx_effects).setSelected(false);
			v.setSelected(true);

			findViewById(R.id.ll_hue).setVisibility(View.GONE);
			findViewById(R.id.scroll_fx_light).setVisibility(View.GONE);

			findViewById(R.id.scroll_fx_effect).setVisibility(View.GONE);
			findViewById(R.id.ll_saturation).setVisibility(View.GONE);
			findViewById(R.id.ll_tint).setVisibility(View.GONE);
			findViewById(R.id.ll_contrast).setVisibility(View.GONE);
			findViewById(R.id.ll_brightness).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_blur).setVisibility(View.GONE);
			selectedTab = v;

			break;

		case R.id.fx_contrast:
			if (selectedTab != null)
				selectedTab.setSelected(false);
			else
				findViewById(R.id.fx_effects).setSelected(false);
			v.setSelected(true);

			findViewById(R.id.ll_hue).setVisibility(View.GONE);
			findViewById(R.id.scroll_fx_light).setVisibility(View.GONE);
			
			findViewById(R.id.scroll_fx_effect).setVisibility(View.GONE);
			findViewById(R.id.ll_saturation).setVisibility(View.GONE);
			findViewById(R.id.ll_tint).setVisibility(View.GONE);
			findViewById(R.id.ll_contrast).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_blur).setVisibility(View.GONE);
			findViewById(R.id.ll_brightness).setVisibility(View.GONE);
			selectedTab = v;
			break;

		case R.id.fx_effects:
			if (selectedTab != null)
				selectedTab.setSelected(false);
			else
				findViewById(R.id.fx_effects).setSelected(false);
			v.setSelected(true);

			findViewById(R.id.ll_hue).setVisibility(View.GONE);
			findViewById(R.id.scroll_fx_light).setVisibility(View.GONE);
			
			findViewById(R.id.scroll_fx_effect).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_saturation).setVisibility(View.GONE);
			findViewById(R.id.ll_tint).setVisibility(View.GONE);
			findViewById(R.id.ll_contrast).setVisibility(View.GONE);
			findViewById(R.id.ll_blur).setVisibility(View.GONE);
			findViewById(R.id.ll_brightness).setVisibility(View.GONE);
			selectedTab = v;
			break;
			
		case R.id.fx_light:
			if (selectedTab != null)
				selectedTab.setSelected(false);
			else
				findViewById(R.id.fx_effects).setSelected(false);
			v.setSelected(true);

			findViewById(R.id.ll_hue).setVisibility(View.GONE);

			findViewById(R.id.scroll_fx_light).setVisibility(View.VISIBLE);

			findViewById(R.id.scroll_fx_effect).setVisibility(View.GONE);
			findViewById(R.id.ll_saturation).setVisibility(View.GONE);
			findViewById(R.id.ll_tint).setVisibility(View.GONE);
			findViewById(R.id.ll_contrast).setVisibility(View.GONE);
			findViewById(R.id.ll_blur).setVisibility(View.GONE);
			findViewById(R.id.ll_brightness).setVisibility(View.GONE);
			selectedTab = v;
			break;

		case R.id.fx_saturation:
			if (selectedTab != null)
				selectedTab.setSelected(false);
			else
				findViewById(R.id.fx_effects).setSelected(false);
			v.setSelected(true);

			findViewById(R.id.ll_hue).setVisibility(View.GONE);
			findViewById(R.id.scroll_fx_light).setVisibility(View.GONE);
			
			findViewById(R.id.scroll_fx_effect).setVisibility(View.GONE);
			findViewById(R.id.ll_saturation).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_tint).setVisibility(View.GONE);
			findViewById(R.id.ll_contrast).setVisibility(View.GONE);
			findViewById(R.id.ll_blur).setVisibility(View.GONE);
			findViewById(R.id.ll_brightness).setVisibility(View.GONE);
			selectedTab = v;
			break;

		case R.id.fx_blur:
			if (selectedTab != null)
				selectedTab.setSelected(false);
			else
				findViewById(R.id.fx_effects).setSelected(false);
			v.setSelected(true);

			findViewById(R.id.ll_hue).setVisibility(View.GONE);
			findViewById(R.id.scroll_fx_light).setVisibility(View.GONE);
			
			findViewById(R.id.scroll_fx_effect).setVisibility(View.GONE);
			findViewById(R.id.ll_saturation).setVisibility(View.GONE);
			findViewById(R.id.ll_tint).setVisibility(View.GONE);
			findViewById(R.id.ll_contrast).setVisibility(View.GONE);
			findViewById(R.id.ll_blur).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_brightness).setVisibility(View.GONE);
			selectedTab = v;
			break;

		case R.id.fx_tint:
			if (selectedTab != null)
				selectedTab.setSelected(false);
			else
				findViewById(R.id.fx_effects).setSelected(false);
			v.setSelected(true);

			findViewById(R.id.ll_hue).setVisibility(View.GONE);
			findViewById(R.id.scroll_fx_light).setVisibility(View.GONE);
			
			findViewById(R.id.scroll_fx_effect).setVisibility(View.GONE);
			findViewById(R.id.ll_saturation).setVisibility(View.GONE);
			findViewById(R.id.ll_tint).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_contrast).setVisibility(View.GONE);
			findViewById(R.id.ll_blur).setVisibility(View.GONE);
			findViewById(R.id.ll_brightness).setVisibility(View.GONE);
			selectedTab = v;
			break;

		// Result code 2 with isSave false; the shared bitmap is left as it was.
		case R.id.btn_fx_cancel:
			isSaved = false;
			Intent intent = new Intent();
			intent.putExtra("isSave", isSaved);
			setResult(2, intent);
			finish();
			break;

		case R.id.btn_fx_done:
			isSaved = true;
			// Publishes the bitmap currently shown in the preview through the static slot and
			// returns the image index so the caller can place it.
			CollageSettings.sharedBitmap = ((BitmapDrawable) previewImage
					.getDrawable()).getBitmap();
			intent = new Intent();
			intent.putExtra("index", imageIndex);
			intent.putExtra("isSave", isSaved);
			setResult(2, intent);
			finish();
			break;

		}
	}
	
	@Override
	public void onBackPressed() {
		// The not-saved result is set before the dialog, so it stands whether or not the user
		// confirms; No only dismisses the dialog and keeps this screen open.
		isSaved = false;
		Intent intent = new Intent();
		intent.putExtra("isSave", isSaved);
		setResult(2, intent);
		new AlertDialog.Builder(this)
				.setMessage("Do you want to exit without saving image?")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int i) {
								finish();
							}
						})
				.setNegativeButton(android.R.string.no, null).show();
	}
}

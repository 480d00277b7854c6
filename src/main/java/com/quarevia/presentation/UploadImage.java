package com.quarevia.presentation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.quarevia.R;
import com.quarevia.modal.MomentCommanData;
import com.quarevia.utils.BitmapManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

/*
 * This class is used to upload/capture an image and save it to local directory
 * and return the path of saved picture to its calling activity.
 * 
 */
public class UploadImage extends Activity implements View.OnClickListener{
	
	private Button mGallery;
	private Button mCamera;
	/**
	 * The request codes tell onActivityResult whether a result came from the gallery, the camera
	 * or the crop step.
	 */
	private final static int GALLERY = 1; 
	private final static int CAMERA_CAPTURE = 2; 
	private final static int PIC_CROP = 3;
	/**
	 * filepath is static, so it is shared by every instance and survives after this activity has
	 * finished.
	 */
	private static String filepath;
	private Uri picUri;
	private String newMomentFileName;
	
	
	/*
	 * Shows different attributes as a Dialog i.e. browse or capture a picture. 
	 * as access the layout of dialog in order to manipulate its functionality. 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_as_dialog_upload_image);
		setControls();
		setOnClickListeners();		
		filepath = getIntent().getStringExtra("path");
		newMomentFileName = getIntent().getStringExtra("newmomentfile");
	}
	/*
	 * Handles all button click events of layout.
	 */
	private void setOnClickListeners() {
		mCamera.setOnClickListener(this);
		mGallery.setOnClickListener(this);		
	}
	/*
	 * Assign id of button of dialog to Button.
	 */
	private void setControls() {
		mGallery = (Button) findViewById(R.id.btn_gallery_new);
		mCamera = (Button) findViewById(R.id.btn_camera_new);	
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_gallery_new:	
			openBrowseWindow();
			break;
		case R.id.btn_camera_new:
			captureImageFromCamera();
			break;
			default:
		}
		
	}
	/*
	 * Opens a chooser to pick the picture content. 
	 */
	private void openBrowseWindow() {
		Log.d("moment","filepath:"+filepath);
		 Intent sendIntent = new Intent(Intent.ACTION_GET_CONTENT);
		 Log.d("moment", "fileSelected:"+sendIntent);
	     startActivityForResult(Intent.createChooser(sendIntent,"Select Picture"), GALLERY);
		
	}

	private void captureImageFromCamera() {
		
		try{
			//use standard intent to capture an image
			Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);	        	        
	        //we will handle the returned data in onActivityResult
	        startActivityForResult(captureIntent, CAMERA_CAPTURE);
		}catch(ActivityNotFoundException anfe){
	        //display an error message
	        String errorMessage = "Whoops - your device doesn't support capturing images!";
	        @SuppressWarnings("static-access")
			Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
	        toast.show();
	    }
		
	}
	/* Results of select Image from gallery(non-Javadoc)/capture/crop Image.
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@SuppressWarnings("static-access")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Cancelled or failed results are ignored, so the activity stays open and returns no
		// picture.
		if(resultCode==RESULT_OK){
			
			switch (requestCode) {
			case GALLERY:  //selected from gallery                
				Log.e("moment", "Browser:" + requestCode);
				
	             String imgUrl = URLDecoder.decode(data.getData().toString());
	             //drop the 7-character "file://" prefix
	             String imgPath = imgUrl.substring(7, imgUrl.length());
				try {
					// A content URI names no file, so its picture is first copied to a cache file
					// and then decoded like a file's.
					if (ContentResolver.SCHEME_CONTENT.equals(data.getData().getScheme())) {
						imgPath = getCacheDir() + "/gallery";
						InputStream in = getContentResolver().openInputStream(data.getData());
						FileOutputStream out = new FileOutputStream(imgPath);
						byte[] buffer = new byte[8192];
						int length;
						while ((length = in.read(buffer)) > 0) {
							out.write(buffer, 0, length);
						}
						in.close();
						out.close();
					}
					Bitmap bitmapPreScale = BitmapManager.decodeSampledBitmapFromFile(imgPath);
					if (bitmapPreScale == null) {
						throw new IOException("Not a picture: " + imgPath);
					}
					SavePictureAsync objSavePicture = new SavePictureAsync(this,bitmapPreScale);
					objSavePicture.execute();
				} catch (Exception e1) {
					Toast.makeText(this, "Whoops - this picture can't be read!", Toast.LENGTH_SHORT).show();
					e1.printStackTrace();
				}
				break;  
  
			case CAMERA_CAPTURE: //user is returning from capturing an image using the camera
		        Log.e("moment", "Camera:" + requestCode);
				//get the Uri for the captured image
		        picUri = data.getData();
		        //carry out the crop operation
		        if (picUri != null) {
		        	performCrop();
		        	break;
		        }
		        // Without a Uri the camera returns only a thumbnail, in "data" like the crop
		        // result, so it falls through and is saved as that is.
		        
		    case PIC_CROP:	//user is returning from cropping the image
		    	Log.e("moment", "Crop:" + requestCode);
		    	//get the cropped bitmap
		        Bitmap thePic = data.getExtras().getParcelable("data");
				
		        SavePictureAsync objSavePicture = new SavePictureAsync(this,thePic);
		        objSavePicture.execute();
		        break;  
			}			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/*
	 * Perform the cropping of image.
	 */
	private void performCrop() {
		//take care of exceptions
	    try {
	        //call the standard crop action intent (the user device may not support it)
		    Intent cropIntent = new Intent("com.android.camera.action.CROP");
		    
		    //indicate image type and Uri
		    cropIntent.setDataAndType(picUri, "image/*");
		    //set crop properties
		    cropIntent.putExtra("crop", "true");
		    //indicate aspect of desired crop
		    cropIntent.putExtra("aspectX", 1);
		    // An aspect ratio of 1 to 1 with a 256 by 256 output keeps the inline bitmap small
		    // enough to pass through the intent.
		    cropIntent.putExtra("aspectY", 1);
		    //indicate output X and Y
		    cropIntent.putExtra("outputX", 256);
		    cropIntent.putExtra("outputY", 256);
		    //retrieve data on return
		    cropIntent.putExtra("return-data", true);
		    //start the activity - we handle returning in onActivityResult
	        startActivityForResult(cropIntent, PIC_CROP);	        
		}catch(ActivityNotFoundException anfe){
	        //display an error message
	        String errorMessage = "Whoops - your device doesn't support the crop action!";
	        @SuppressWarnings("static-access")
			Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
	        toast.show();
	    }
		
	}
	/*
	 * Save the captured and cropped picture to local directory.
	 */
	private void savePicToLocalDir(Bitmap bitmapScaled) {
		
		 String newPic = newMomentFileName +".png";	
		 ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		    //compress to specified format (PNG), quality - which is ignored for PNG, and out stream
		    bitmapScaled.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		 try {
			 // Only the MomentCommanData.path directory is created, but the file is written under
			 // getFilesDir()/gratitude and the path returned is the MomentCommanData.path one, so
			 // these two must name the same place.
			 File directory =  new File(MomentCommanData.path+newPic).getParentFile();
		        if (!directory.exists() && !directory.mkdirs()) {  
		            throw new IOException("Path to file could not be created.");
		        }
			 
			 File f = new File(getFilesDir()+"/gratitude/"+newPic);	            
				f.createNewFile();     
		     //write the bytes in file
			    FileOutputStream fo;
						fo = new FileOutputStream(f);
						// The stream is closed even when write throws; that returns no result.
						try {
							fo.write(bytes.toByteArray());
						} finally {
							fo.close();
						}
						// This calls finish from the background thread while the dialog is still
						// showing; onPostExecute dismisses it afterwards.
						setNewMomentPicFileName(MomentCommanData.path+newPic);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
	

	}
	/*
	 * Returns the path of the saved picture to the calling activity and finishes.
	 */
	private void setNewMomentPicFileName(String filename) {
		Log.d("moment", "filename:"+filename);
		Intent returnIntent = new Intent();
		returnIntent.putExtra("picture",filename);
		setResult(RESULT_OK,returnIntent);
		// Callers read the saved path from the "picture" extra.
		finish();
		
	}
	/*
	 * Does the saving of Moment pic file in background. Show a ProgressDialog until the saving is over.
	 */
public class SavePictureAsync extends AsyncTask<Void,Void, Void>{

		ProgressDialog progressDialog;
		Activity context;
		Bitmap png;
		public SavePictureAsync(Activity activity, Bitmap img){
			context = activity;
			png = img;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getResources().getString(R.string.uploading));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// A non-cancelable dialog keeps the user from leaving before the save finishes.
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// This runs on the worker thread, so the bitmap must not be recycled before the task
			// ends.
			savePicToLocalDir(png);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
			super.onPostExecute(result);
		} 
		
	}
}

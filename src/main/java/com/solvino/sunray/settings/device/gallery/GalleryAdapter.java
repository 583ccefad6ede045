/*
 * Backs a grid of six numbered image slots, each holding a URI string, or an empty string for an
 * unfilled slot. getView shows the slot's image and a remove control when FileUtils.exists reports
 * a file for the stored URI; otherwise it shows a placeholder colour and an add control. Tapping a
 * cell or the add control opens an ImageSelectionDialogFragment, whose picked or captured URI goes
 * to the listener's onManipulateImage. The remove control clears the slot, calls onImageDeleted
 * and redraws. The host fills slots through setImagePath, which keeps a URI only if its file
 * exists.
 */
package com.solvino.sunray.settings.device.gallery;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.landings.ImageSelectionDialogFragment;
import com.solvino.sunray.utils.FileUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    /**
     * getCount returns this slot count, and the constructor seeds the list with the same number of
     * entries. getItem indexes that list by position, so the two must stay equal.
     */
    private final int DEFAULT_GALLERY_IMAGE_SIZE = 6;
    private GalleryAdapterListener galleryAdapterListener;

    private ArrayList<String> imageList = null;
    private AppCompatActivity theActivity;

    public GalleryAdapter(GalleryAdapterListener galleryAdapterListener, AppCompatActivity theActivity) {
        this.galleryAdapterListener = galleryAdapterListener;
        this.theActivity = theActivity;

        // One empty string per slot, added in an anonymous ArrayList subclass initializer; an
        // empty string marks an unfilled slot.
        imageList = new ArrayList<String>(){{
            add("");
            add("");
            add("");
            add("");
            add("");
            add("");
        }};
    }

    /**
     * Counts only slots whose stored URI resolves to an existing file, so empty or stale entries
     * are skipped. For example, two filled slots and four empty ones give 2.
     */
    public int getImageCount() {
        if (imageList == null) {
            return 0;
        }

        int count = 0;
        for (String strUriImage : imageList) {
            if (imageFileExisted(Uri.parse(strUriImage))) {
                count++;
            }
        }

        return count;
    }

    private boolean imageFileExisted(Uri image) {
        return FileUtils.exists(image);
    }


    /**
     * Returns the raw stored string, which may be empty; a position outside 0..5 throws from
     * ArrayList.get.
     */
    @Override
    public String getItem(int i) {
        if (imageList == null) {
            return null;
        }

        return imageList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A recycled cell already carries its holder in its tag; a new cell is inflated and tagged
        // so later recycling can find the holder.
        ImageViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ImageViewHolder) convertView.getTag();
        }
        else {
            convertView = LayoutInflater.from(theActivity).inflate(R.layout.layout_gallery_image, viewGroup, false);
            viewHolder = new ImageViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        final String strUri = getItem(i);
        final Uri uriImage = Uri.parse(strUri);
        // The label uses the one-based position, so position 0 puts "1" into the format string.
        final String number = String.format(
                theActivity.getString(R.string.gallery_adapter_photo_number),
                String.valueOf(i + 1));
        final int index = i;
        viewHolder.idTextView.setText(number);

        // Update image.
        viewHolder.imageSlot.invalidate();
        // The same existence check picks both the picture and the control icon, so the control
        // matches what the slot shows.
        if (imageFileExisted(uriImage)) {
            viewHolder.imageSlot.setImageURI(uriImage);
            viewHolder.controlButton.setImageDrawable(ContextCompat.getDrawable(theActivity, R.drawable.remove_pic));
        }
        else {
            viewHolder.imageSlot.setImageResource(R.color.gallery_pic_holder);
            viewHolder.controlButton.setImageDrawable(ContextCompat.getDrawable(theActivity, R.drawable.add_pic));
        }

        // The URI captured at bind time is checked again on click. If its file still exists, the
        // slot is cleared before the listener is told and the grid redraws; otherwise the picker
        // opens.
        viewHolder.controlButton.setOnClickListener(view -> {
            if (imageFileExisted(uriImage)) {
                imageList.set(index, "");
                galleryAdapterListener.onImageDeleted(index);
                notifyDataSetChanged();
            }
            else{
                showImageSelectionDialog(index);
            }
        });

        // A tap anywhere on the cell opens the picker, even for a filled slot, so a new choice
        // replaces the image through onManipulateImage.
        viewHolder.itemView.setOnClickListener(view -> {
            showImageSelectionDialog(index);
        });
        return convertView;
    }

    /**
     * Picked and captured images are handled the same way: both go to the listener with the slot
     * index captured here. commitAllowingStateLoss lets the dialog be added even after the
     * activity's state has been saved.
     */
    private void showImageSelectionDialog(final int imageIndex) {
        ImageSelectionDialogFragment imageSelectionDialogFragment = new ImageSelectionDialogFragment();
        imageSelectionDialogFragment.setOnImageSelectedListener(new ImageSelectionDialogFragment.OnImageSelectedListener() {
            @Override
            public void onImagePicked(Uri uriImage) {
                galleryAdapterListener.onManipulateImage(imageIndex, uriImage);
            }

            @Override
            public void onImageCaptured(Uri uriImage) {
                galleryAdapterListener.onManipulateImage(imageIndex, uriImage);
            }
        });

        theActivity
                .getSupportFragmentManager()
                .beginTransaction()
                .add(imageSelectionDialogFragment, "ImageSelectionDialogFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Stores the URI only when its file exists and otherwise resets the slot to empty, then
     * redraws; index must be 0..5.
     */
    public void setImagePath(int index, String uriImage) {
        if (imageFileExisted(Uri.parse(uriImage))) {
            imageList.set(index, uriImage);
        }
        else {
            imageList.set(index, "");
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return DEFAULT_GALLERY_IMAGE_SIZE;
    }

    public interface GalleryAdapterListener {
        void onImageDeleted(int index);
        void onManipulateImage(int index, Uri uriImage);
    }

    /**
     * Extends RecyclerView.ViewHolder to keep the itemView reference, and is stored as the cell's
     * tag by getView.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        TextView idTextView;
        CircleImageView imageSlot;
        ImageView controlButton;

        ImageViewHolder(View itemView) {
            super(itemView);
            setupView(itemView);
        }

        private void setupView(View v) {
            idTextView = v.findViewById(R.id.slotIdTextView);
            imageSlot = v.findViewById(R.id.imageSlot);
            controlButton = v.findViewById(R.id.controlButton);
        }
    }
}

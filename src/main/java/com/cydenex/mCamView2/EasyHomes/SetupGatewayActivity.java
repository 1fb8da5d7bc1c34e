/*
 * Walks the user through gateway setup on a two-page pager built from inflated layouts: page 0
 * holds the gateway item and page 1 the connect step. Tapping the gateway item moves to page 1 and
 * sets the title to that model. The connect button returns RESULT_OK to the caller and finishes.
 * Both the on-screen back button and system back go from page 1 to page 0, restoring the title,
 * and finish on any other page.
 */
package com.cydenex.mCamView2.EasyHomes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.EasyhomesSetupGatewayLayoutBinding;

import java.util.ArrayList;

public class SetupGatewayActivity extends FragmentActivity {
    private EasyhomesSetupGatewayLayoutBinding binding;
    private ArrayList<View> pages = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this , R.layout.easyhomes_setup_gateway_layout);
        binding.backBtn.setOnClickListener((view) ->{
            // Same logic as onBackPressed, so the on-screen and system back behave alike.
            if(binding.viewpager.getCurrentItem() == 1){
                binding.viewpager.setCurrentItem(0);
                binding.textView1.setText(R.string.easyhomes_set_up_a_gateway);
            }else{
                finish();
            }
        });
        initViewPages();
    }
    private void initViewPages(){
        LayoutInflater inflater = LayoutInflater.from(this);
        View v1 = inflater.inflate(R.layout.setup_gateway_item_layout, null);
        v1.findViewById(R.id.g1Relayout).setOnClickListener((view) ->{
            binding.viewpager.setCurrentItem(1);
            binding.textView1.setText("IH101ZWIFI");
        });

        View v2 = inflater.inflate(R.layout.confio_setup_g_one_layout, null);
        v2.findViewById(R.id.connectBtn).setOnClickListener((view) ->{
            // RESULT_OK is set only here; leaving by back finishes without setting a result.
            this.setResult(RESULT_OK);
            finish();
        });


        pages.add(v1);
        pages.add(v2);

        // Page changes in this activity come from setCurrentItem calls made by the buttons.
        binding.viewpager.setScrollble(false);
        binding.viewpager.setAdapter(new ViewPagerAdapter());
        binding.viewpager.setCurrentItem(0);
    }

    @Override
    public void onBackPressed() {
        if(binding.viewpager.getCurrentItem() == 1){
            binding.viewpager.setCurrentItem(0);
            binding.textView1.setText(R.string.easyhomes_set_up_a_gateway);
        }else{
            finish();
        }
    }

    /**
     * Serves the views kept in pages; the same View objects are added and returned, so
     * isViewFromObject can compare by identity, and destroyItem only detaches a view while the
     * list keeps it for reuse.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return (object == view);
        }
    }
}

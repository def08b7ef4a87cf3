/*
 * Supplies pages for a third-party banner widget, one page per ProductPrivilegeBean, and every
 * page shows the same fixed drawable no matter what its bean holds.
 */
package com.pro.qianfuren.main.vip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.pro.qianfuren.R
import com.pro.qianfuren.main.vip.bean.ProductPrivilegeBean
import com.youth.banner.adapter.BannerAdapter

class VipPrivilegeBannerAdapter(var context: Context, var data: List<ProductPrivilegeBean>) :
    BannerAdapter<ProductPrivilegeBean, VipPrivilegeBannerAdapter.MyViewHolder>(
        data
    ) {
    /**
     * Inflates each page with the constructor context and attaches it to the parent's layout
     * params without adding it, as the banner library needs.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_vip_privilege_bannner_adapter, parent, false)
        return MyViewHolder(view)
    }

    /**
     * Ignores the bean, position and size, so every page shows bg_welcome.
     */
    override fun onBindView(holder: MyViewHolder?, data: ProductPrivilegeBean?, position: Int, size: Int) {
        holder?.itemView?.findViewById<ImageView>(R.id.image_content)?.setImageResource(
            R.drawable.bg_welcome
        )
    }

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)
}

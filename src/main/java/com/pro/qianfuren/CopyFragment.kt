/*
 * A fragment that keeps its inflated view across view recreations. It is registered with the event
 * bus through XYEventBusUtil from each onCreateView until the matching onDestroyView, and while
 * registered it receives EventLogin through onEvent.
 */
package com.pro.qianfuren

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.pro.common.base.bean.LoginParamBean
import com.pro.common.user.UserBean
import com.pro.common.utils.XYEventBusUtil
import com.pro.qianfuren.main.base.BaseFragment
import com.pro.qianfuren.main.base.event.EventLogin
import java.io.File
import org.greenrobot.eventbus.Subscribe

class CopyFragment : BaseFragment(){

    private var mParam: LoginParamBean = LoginParamBean()
    private var mContext: FragmentActivity? = null
    private var mUser: UserBean? = null
    private var mView: View? = null
    private var mFilePath: File? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated once and reused, so init runs only on the first onCreateView;
        // registering runs on each one, as onDestroyView unregisters each time.
        if (mView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mView = inflater.inflate(R.layout.fragment_detail, container, false)
            init()
        }
        XYEventBusUtil.register(this)
        return mView
    }

    override fun onDestroyView() {
        XYEventBusUtil.unregister(this)
        super.onDestroyView()
    }


    private fun init() {

    }


    /**
     * Called by the bus for each posted EventLogin while this fragment is registered.
     */
    @Subscribe
    fun onEvent(bean: EventLogin) {


    }
}

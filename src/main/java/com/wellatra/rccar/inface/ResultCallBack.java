/*
 * Callback that receives an HTTP result bean together with an integer command code.
 */
package com.wellatra.rccar.inface;

import com.wellatra.utils.httpapi.bean.HttpBaseBean;

public interface ResultCallBack {

    void onResult(HttpBaseBean resultBean, int cmd);
}

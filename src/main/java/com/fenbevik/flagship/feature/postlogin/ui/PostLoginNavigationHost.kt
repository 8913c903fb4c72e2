// placeholder; replaced by the post-login host
package com.fenbevik.flagship.feature.postlogin.ui

import androidx.appcompat.app.AppCompatActivity

class PostLoginNavigationHost : AppCompatActivity()

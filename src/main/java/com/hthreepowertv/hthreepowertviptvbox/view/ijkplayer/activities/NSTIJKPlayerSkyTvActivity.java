package com.hthreepowertv.hthreepowertviptvbox.view.ijkplayer.activities;

/* TV player screen: on a TV device type the sidebar calls loadCategoryChannels(id) here. */
public class NSTIJKPlayerSkyTvActivity extends NSTIJKPlayerSkyActivity {
}

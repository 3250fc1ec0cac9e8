package com.hthreepowertv.hthreepowertviptvbox.view.demo;

import com.hthreepowertv.hthreepowertviptvbox.view.ijkplayer.activities.NSTIJKPlayerSkyTvActivity;

/* The TV player screen, for the other player engine. */
public class NSTEXOPlayerSkyTvActivity extends NSTIJKPlayerSkyTvActivity {
}

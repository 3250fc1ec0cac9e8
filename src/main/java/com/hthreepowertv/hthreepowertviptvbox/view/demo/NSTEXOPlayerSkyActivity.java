package com.hthreepowertv.hthreepowertviptvbox.view.demo;

import com.hthreepowertv.hthreepowertviptvbox.view.ijkplayer.activities.NSTIJKPlayerSkyActivity;

/* The same player screen, for the other player engine. */
public class NSTEXOPlayerSkyActivity extends NSTIJKPlayerSkyActivity {
}

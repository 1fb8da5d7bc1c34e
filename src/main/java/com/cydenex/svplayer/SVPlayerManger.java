/*
 * Keeps a list of video players where the list index is the channel number, and lets callers
 * replace, set or read the status of the player at a channel, or find another channel in a given
 * state. Players must be added in channel order before the by-channel calls are used. The size
 * checks only cover an empty list, so an out-of-range channel still throws
 * IndexOutOfBoundsException.
 */
package com.cydenex.svplayer;

import android.util.Log;

import java.util.ArrayList;

public class SVPlayerManger {

    /**
     * Index in this list is the channel number used by every method below.
     */
    ArrayList<SVideoPlayer2> playerArray = new ArrayList<>();


    public void addPlayer(SVideoPlayer2 player){
        playerArray.add(player);
    }

    /**
     * set only overwrites an existing index, so this never appends a new channel; on an empty list
     * it does nothing.
     */
    public void replaceByChannel(int channel,SVideoPlayer2 player) {
        if(playerArray.size()>0) {
            playerArray.set(channel,player);
        }
    }
    public void setStatusByChannel(int channel,SVideoPlayer2.Status status) {
        if(playerArray.size()>0) {
            playerArray.get(channel).setStatus(status);
        }
    }
    /**
     * An empty list reports NONE instead of throwing.
     */
    public SVideoPlayer2.Status getStatusByChannel(int channel) {
        if(playerArray.size()>0) {
            return playerArray.get(channel).getStatus();
        }else{
            return SVideoPlayer2.Status.NONE;
        }
    }
    /**
     * Removes the players themselves, not just their statuses, so channels must be added again.
     */
    public void clrarAllStatus( ) {
        playerArray.clear();
    }

    // Each finder returns the first other channel in the wanted state,
    // otherwise the next channel after currentCh, wrapping to 0.
    public int findSVPlayersIsPlayingChannel(int currentCh){
        for(int i=0;i<playerArray.size();i++) {
            if(i!= currentCh) {
                if(playerArray.get(i).getStatus() == SVideoPlayer2.Status.PLAYING ) {
                    return i;
                }
            }
        }
        // With 3 players, currentCh 2 gives 0 and currentCh 0 gives 1; an empty list gives 0.
        return ((currentCh+1 >= playerArray.size())? 0 :currentCh+1 );
    }

    public int findSVPlayersIsFailChannel(int currentCh){
        for(int i=0;i<playerArray.size();i++) {
            if(i!= currentCh) {
                if(playerArray.get(i).getStatus() == SVideoPlayer2.Status.FAIL ) {
                    return i;
                }
            }
        }

        return ((currentCh+1 >= playerArray.size())? 0 :currentCh+1 );
    }
    public int findSVPlayersIsNotFailChannel(int currentCh){
        for(int i=0;i<playerArray.size();i++) {
            if(i!= currentCh) {
                // NONE is excluded as well as FAIL, so only channels with some other status match.
                if(playerArray.get(i).getStatus() != SVideoPlayer2.Status.FAIL && playerArray.get(i).getStatus() != SVideoPlayer2.Status.NONE) {
                    Log.i("AlexTest", "findSVPlayersIsNotFailChannel channel:" + i + ", currentCh:" + currentCh);

                    return i;
                }
            }
        }
        Log.i("AlexTest", "findSVPlayersIsNotFailChannel channel:" + ((currentCh+1 >= playerArray.size())? 0 :currentCh+1 ) + ", currentCh:" + currentCh);
        return ((currentCh+1 >= playerArray.size())? 0 :currentCh+1 );
    }
    public int findSVPlayersIsConnectingChannel(int currentCh){
        for(int i=0;i<playerArray.size();i++) {
            if(i!= currentCh) {
                if(playerArray.get(i).getStatus() == SVideoPlayer2.Status.CONNECTING ) {
                    return i;
                }
            }
        }
        return ((currentCh+1 >= playerArray.size())? 0 :currentCh+1 );
    }
}

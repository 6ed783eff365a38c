/*
 * One user comment with an avatar, a name, the text, a date and a list of image entries.
 * CommentPhotoAdapter reads that list and loads each entry's image string through PicassoUtils.
 */
package com.dorrivik.shierneng.model;

import java.util.List;

//评论
public class CommentBean {
    private String userIcon;
    private String userName;
    private String content;
    private String date;
    private List<ImageListBean> imageList;  //评论图片

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public static class ImageListBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}

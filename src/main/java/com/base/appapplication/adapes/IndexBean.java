/*
 * Data model for a home-page response: a code plus a list of rows, each row holding a type string,
 * a module name, a content list and a banner list, and each content entry optionally holding a
 * list of type_data details. Rows implement MultiItemEntity, so the multi-type adapter asks each
 * one for getItemType, which turns the type string into a Constant code and thereby chooses the
 * row's layout and bind method. Lists stay null until set, so readers must check before iterating.
 */
package com.base.appapplication.adapes;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class IndexBean {

    /**
     * Kept as text; nothing in this class interprets the code.
     */
    private String code;
    private List<ItemInfoListBean> itemInfoList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored list itself, so callers that add or remove rows change this bean
     * directly.
     */
    public List<ItemInfoListBean> getItemInfoList() {
        return itemInfoList;
    }

    public void setItemInfoList(List<ItemInfoListBean> itemInfoList) {
        this.itemInfoList = itemInfoList;
    }

    /**
     * One home-list row. Its layout depends only on getItemType; the adapter also reads the
     * content list, while module and banne are just carried along with the row.
     */
    public static class ItemInfoListBean implements MultiItemEntity {

        /**
         * Must be set before getItemType runs, because that method calls contains on it.
         */
        private String itemType;
        private String module;
        /**
         * Handed to the nested adapter in typee, and indexed there by the tapped position.
         */
        private List<ItemContentListBean> itemContentList;
        private List<BanneBean> banne;

        public List<BanneBean> getBanne() {
            return banne;
        }

        public void setBanne(List<BanneBean> banne) {
            this.banne = banne;
        }

        /**
         * Test order matters: TYPE_TOP is matched with contains, so "TYPE_TOP_2" or "NEW_TYPE_TOP"
         * both give Constant.TYPE_TOP, while the other three need an exact, case-sensitive match.
         * Anything else, for example "type_list" or "TYPE_NOT", falls through to TYPE_B, so
         * TYPE_NOT is never returned and an unknown type renders as the nested-list row. A null
         * itemType throws NullPointerException at the contains call.
         */
        @Override
        public int getItemType() {
            if (itemType.contains("TYPE_TOP")) {
                return Constant.TYPE_TOP;
            } else if ("TYPE_LIST".equals(itemType)) {
                return Constant.TYPE_LIST;
            } else if ("TYPE_HOU".equals(itemType)) {
                return Constant.TYPE_HOU;
            } else if ("TYPE_A".equals(itemType)) {
                return Constant.TYPE_A;
            } else {
                return Constant.TYPE_B;
            }
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public List<ItemContentListBean> getItemContentList() {
            return itemContentList;
        }

        public void setItemContentList(List<ItemContentListBean> itemContentList) {
            this.itemContentList = itemContentList;
        }

        /**
         * One content entry. Its fields are public and also have getters and setters; both routes
         * read and write the same field.
         */
        public static class ItemContentListBean {
            /**
             * price is a float, so a value such as 19.99 is held only approximately;
             * original_price, presend_price and price_data are strings and keep their exact text.
             */
            public float price;
            public String baseid, price_data;
            /**
             * The adapter's click handler treats an itemTitle of exactly "1" as a blocked entry
             * and shows a toast instead of opening the map screen.
             */
            public String itemTitle;
            public String itemBackgroundImageUrl;
            public String itemRecommendedLanguage;
            public String itemSubscript;
            public String itemSubTitle;
            /**
             * Sent to MapModeActivity as the "title" extra when the entry is tapped.
             */
            public String title;
            public String num, content;
            public String imageUrl;
            public String kuaidi, shop_userid,good_headimg;
            public String original_price, presend_price;
            public String timeout;
            /**
             * Sent to MapModeActivity as the "loudong" extra. BanneBean's lower-case clickurl is a
             * separate field with its own getter.
             */
            public String clickUrl;
            public String type_id;
            /**
             * A primitive int, so it reads 0 until set, unlike the String fields, which read null.
             */
            public int numbes;
            public String imagessmallimages;

            /**
             * The only private field of this class, so it can be reached only through getType_data
             * and setType_data.
             */
            private List<TypeDataBean> type_data;

            public void setPrice(float price) {
                this.price = price;
            }

            public float getPrice() {
                return price;
            }

            public int getNumbes() {
                return numbes;
            }

            public void setNumbes(int numbes) {
                this.numbes = numbes;
            }

            public String getTimeout() {
                return timeout;
            }

            public void setTimeout(String timeout) {
                this.timeout = timeout;
            }

            public void setPrice_data(String price_data) {
                this.price_data = price_data;
            }

            public String getPrice_data() {
                return price_data;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getBaseid() {
                return baseid;
            }

            public void setBaseid(String baseid) {
                this.baseid = baseid;
            }
            public String getGood_headimg() {
                return good_headimg;
            }

            public void setGood_headimg(String good_headimg) {
                this.good_headimg = good_headimg;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getType_id() {
                return type_id;
            }

            public void setImagessmallimages(String imagessmallimages) {
                this.imagessmallimages = imagessmallimages;
            }

            public void setKuaidi(String kuaidi) {
                this.kuaidi = kuaidi;
            }

            public void setOriginal_price(String original_price) {
                this.original_price = original_price;
            }


            public void setPresend_price(String presend_price) {
                this.presend_price = presend_price;
            }

            public void setShop_userid(String shop_userid) {
                this.shop_userid = shop_userid;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }


            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImagessmallimages() {
                return imagessmallimages;
            }

            public String getKuaidi() {
                return kuaidi;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public String getPresend_price() {
                return presend_price;
            }

            public String getShop_userid() {
                return shop_userid;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getClickUrl() {
                return clickUrl;
            }

            public void setClickUrl(String clickUrl) {
                this.clickUrl = clickUrl;
            }

            public List<TypeDataBean> getType_data() {
                return type_data;
            }

            public void setType_data(List<TypeDataBean> type_data) {
                this.type_data = type_data;
            }

            public String getItemTitle() {
                return itemTitle;
            }

            public String getItemBackgroundImageUrl() {
                return itemBackgroundImageUrl;
            }

            public String getItemRecommendedLanguage() {
                return itemRecommendedLanguage;
            }

            public String getItemSubscript() {
                return itemSubscript;
            }

            public String getItemSubTitle() {
                return itemSubTitle;
            }

            public void setItemBackgroundImageUrl(String itemBackgroundImageUrl) {
                this.itemBackgroundImageUrl = itemBackgroundImageUrl;
            }

            public void setItemRecommendedLanguage(String itemRecommendedLanguage) {
                this.itemRecommendedLanguage = itemRecommendedLanguage;
            }

            public void setItemSubscript(String itemSubscript) {
                this.itemSubscript = itemSubscript;
            }

            public void setItemSubTitle(String itemSubTitle) {
                this.itemSubTitle = itemSubTitle;
            }

            public void setItemTitle(String itemTitle) {
                this.itemTitle = itemTitle;
            }

            /**
             * Detail entry under a content item. head_title, head_content, price_all and
             * headimages are typed Object, so each keeps whatever runtime type was stored, and
             * readers must check it with instanceof before casting.
             */
            public static class TypeDataBean {

                /**
                 * uuid is an int and base_uuid a String; nothing here ties the two values
                 * together.
                 */
                private int uuid;
                private String base_uuid;
                private String card_name;
                private Object head_title;
                private Object head_content;
                private Object price_all;
                private Object headimages;
                /**
                 * A primitive int, so it reads 0 until set.
                 */
                private int state_siteswitch;
                /**
                 * createtime and updatetime are plain text; this class does no parsing or format
                 * checking on them.
                 */
                private String createtime;
                private String updatetime;

                public int getUuid() {
                    return uuid;
                }

                public void setUuid(int uuid) {
                    this.uuid = uuid;
                }

                public String getBase_uuid() {
                    return base_uuid;
                }

                public void setBase_uuid(String base_uuid) {
                    this.base_uuid = base_uuid;
                }

                public String getCard_name() {
                    return card_name;
                }

                public void setCard_name(String card_name) {
                    this.card_name = card_name;
                }

                public Object getHead_title() {
                    return head_title;
                }

                public void setHead_title(Object head_title) {
                    this.head_title = head_title;
                }

                public Object getHead_content() {
                    return head_content;
                }

                public void setHead_content(Object head_content) {
                    this.head_content = head_content;
                }

                public Object getPrice_all() {
                    return price_all;
                }

                public void setPrice_all(Object price_all) {
                    this.price_all = price_all;
                }

                public Object getHeadimages() {
                    return headimages;
                }

                public void setHeadimages(Object headimages) {
                    this.headimages = headimages;
                }

                public int getState_siteswitch() {
                    return state_siteswitch;
                }

                public void setState_siteswitch(int state_siteswitch) {
                    this.state_siteswitch = state_siteswitch;
                }

                public String getCreatetime() {
                    return createtime;
                }

                public void setCreatetime(String createtime) {
                    this.createtime = createtime;
                }

                public String getUpdatetime() {
                    return updatetime;
                }

                public void setUpdatetime(String updatetime) {
                    this.updatetime = updatetime;
                }
            }
        }
    }

    /**
     * Banner entry attached to a row. Its name field is capitalised Name behind getName and
     * setName, and its link field is spelled clickurl with getter getClickurl, unlike clickUrl in
     * ItemContentListBean.
     */
    public static class BanneBean {
        private String imageUrl;
        private String clickurl;
        private String Name, type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getName() {
            return Name;
        }

        public String getClickurl() {
            return clickurl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setClickurl(String clickurl) {
            this.clickurl = clickurl;
        }
    }
}

/*
 * Maps the app's data-binding layouts to their binding classes, so that the androidx data binding
 * runtime can build a binding for an inflated view. A resource layout id is first turned into a
 * dense internal id from 1 to 55 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then sends that
 * id to one of two switch methods, which check the root view's tag against an expected string and
 * construct the matching BindingImpl. getLayoutId does the reverse, turning a tag string back into
 * a resource layout id through InnerLayoutIdLookup, and convertBrIdToString resolves
 * binding-variable ids through InnerBrLookup. All tables are static and filled once in static
 * initializers, so instances carry no state of their own.
 */
package com.telvomex.yirenanmo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvomex.yirenanmo.databinding.ActivityAboutBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityAddServerLoactionBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityCertificateBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityComWebViewBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityEvalBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityFavoritesBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityFeedBackBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityGuideBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityLoginBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityMainBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityMapBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityMessageBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityOpenCityBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityOpenMoreCityBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityOrderConfirmBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityOrderDetailBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityRefundBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivitySearchTechnicianBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivitySelectLocationBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivitySelectServerLocationBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityServerDetailBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityServerEvalBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityServerLocationManagerBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivitySplashBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityTeamworkBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityTechRecruitmentBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityTechStartLocBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityTechnicianDetailBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityTechnicianListBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityVipBindingImpl;
import com.telvomex.yirenanmo.databinding.ActivityWelcomeBindingImpl;
import com.telvomex.yirenanmo.databinding.FragmentCareBindingImpl;
import com.telvomex.yirenanmo.databinding.FragmentCollectBindingImpl;
import com.telvomex.yirenanmo.databinding.FragmentMineBindingImpl;
import com.telvomex.yirenanmo.databinding.FragmentOneBindingImpl;
import com.telvomex.yirenanmo.databinding.FragmentThreeBindingImpl;
import com.telvomex.yirenanmo.databinding.FragmentTwoBindingImpl;
import com.telvomex.yirenanmo.databinding.ItemAddressBindingImpl;
import com.telvomex.yirenanmo.databinding.ItemAddressListBindingImpl;
import com.telvomex.yirenanmo.databinding.ItemCertificatePhotoBindingImpl;
import com.telvomex.yirenanmo.databinding.ItemCityBindingImpl;
import com.telvomex.yirenanmo.databinding.ItemCityShowBindingImpl;
import com.telvomex.yirenanmo.databinding.ItemEvalListBindingImpl;
import com.telvomex.yirenanmo.databinding.ItemMenuBindingImpl;
import com.telvomex.yirenanmo.databinding.ItemMessageBindingImpl;
import com.telvomex.yirenanmo.databinding.ItemOrderListBindingImpl;
import com.telvomex.yirenanmo.databinding.ItemPoiBindingImpl;
import com.telvomex.yirenanmo.databinding.ItemQuestionBindingImpl;
import com.telvomex.yirenanmo.databinding.ItemServerBindingImpl;
import com.telvomex.yirenanmo.databinding.ItemTagBindingImpl;
import com.telvomex.yirenanmo.databinding.ItemTechHomeBindingImpl;
import com.telvomex.yirenanmo.databinding.ItemTechListBindingImpl;
import com.telvomex.yirenanmo.databinding.ItemTechPhotoBindingImpl;
import com.telvomex.yirenanmo.databinding.ItemVipFeeBindingImpl;
import com.telvomex.yirenanmo.databinding.PayBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered with the data binding runtime as a DataBinderMapper: it answers for the 55 layouts
 * listed below and returns null or 0 for any other, which leaves those layouts to the mappers
 * returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids are numbered from 1 with no gaps. Zero is left unused because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder treats 0 as "not one of ours". Giving any
   * layout id 0 would make that layout unreachable.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYADDSERVERLOACTION = 2;

  private static final int LAYOUT_ACTIVITYCERTIFICATE = 3;

  private static final int LAYOUT_ACTIVITYCOMWEBVIEW = 4;

  private static final int LAYOUT_ACTIVITYEVAL = 5;

  private static final int LAYOUT_ACTIVITYFAVORITES = 6;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 7;

  private static final int LAYOUT_ACTIVITYGUIDE = 8;

  private static final int LAYOUT_ACTIVITYLOGIN = 9;

  private static final int LAYOUT_ACTIVITYMAIN = 10;

  private static final int LAYOUT_ACTIVITYMAP = 11;

  private static final int LAYOUT_ACTIVITYMESSAGE = 12;

  private static final int LAYOUT_ACTIVITYOPENCITY = 13;

  private static final int LAYOUT_ACTIVITYOPENMORECITY = 14;

  private static final int LAYOUT_ACTIVITYORDERCONFIRM = 15;

  private static final int LAYOUT_ACTIVITYORDERDETAIL = 16;

  private static final int LAYOUT_ACTIVITYREFUND = 17;

  private static final int LAYOUT_ACTIVITYSEARCHTECHNICIAN = 18;

  private static final int LAYOUT_ACTIVITYSELECTLOCATION = 19;

  private static final int LAYOUT_ACTIVITYSELECTSERVERLOCATION = 20;

  private static final int LAYOUT_ACTIVITYSERVERDETAIL = 21;

  private static final int LAYOUT_ACTIVITYSERVEREVAL = 22;

  private static final int LAYOUT_ACTIVITYSERVERLOCATIONMANAGER = 23;

  private static final int LAYOUT_ACTIVITYSPLASH = 24;

  private static final int LAYOUT_ACTIVITYTEAMWORK = 25;

  private static final int LAYOUT_ACTIVITYTECHRECRUITMENT = 26;

  private static final int LAYOUT_ACTIVITYTECHSTARTLOC = 27;

  private static final int LAYOUT_ACTIVITYTECHNICIANDETAIL = 28;

  private static final int LAYOUT_ACTIVITYTECHNICIANLIST = 29;

  private static final int LAYOUT_ACTIVITYVIP = 30;

  private static final int LAYOUT_ACTIVITYWELCOME = 31;

  /**
   * Fragment layouts continue the same sequence at 32. The groups are contiguous only because of
   * the order of declaration; the switch statements match on the exact values, not on ranges.
   */
  private static final int LAYOUT_FRAGMENTCARE = 32;

  private static final int LAYOUT_FRAGMENTCOLLECT = 33;

  private static final int LAYOUT_FRAGMENTMINE = 34;

  private static final int LAYOUT_FRAGMENTONE = 35;

  private static final int LAYOUT_FRAGMENTTHREE = 36;

  private static final int LAYOUT_FRAGMENTTWO = 37;

  /**
   * Item layouts begin at 38. The numbering only has to match the case labels and the static
   * table; it has no link to the resource ids in R.layout.
   */
  private static final int LAYOUT_ITEMADDRESS = 38;

  private static final int LAYOUT_ITEMADDRESSLIST = 39;

  private static final int LAYOUT_ITEMCERTIFICATEPHOTO = 40;

  private static final int LAYOUT_ITEMCITY = 41;

  private static final int LAYOUT_ITEMCITYSHOW = 42;

  private static final int LAYOUT_ITEMEVALLIST = 43;

  private static final int LAYOUT_ITEMMENU = 44;

  private static final int LAYOUT_ITEMMESSAGE = 45;

  private static final int LAYOUT_ITEMORDERLIST = 46;

  private static final int LAYOUT_ITEMPOI = 47;

  private static final int LAYOUT_ITEMQUESTION = 48;

  private static final int LAYOUT_ITEMSERVER = 49;

  /**
   * 50 is the highest id handled by internalGetViewDataBinding0. Moving a layout across this
   * boundary means moving its case in both that method and the dispatch switch in getDataBinder.
   */
  private static final int LAYOUT_ITEMTAG = 50;

  /**
   * Ids 51 to 55 are handled by internalGetViewDataBinding1 rather than
   * internalGetViewDataBinding0, as the dispatch switch in getDataBinder routes them there.
   */
  private static final int LAYOUT_ITEMTECHHOME = 51;

  private static final int LAYOUT_ITEMTECHLIST = 52;

  private static final int LAYOUT_ITEMTECHPHOTO = 53;

  private static final int LAYOUT_ITEMVIPFEE = 54;

  /**
   * 55 is the highest id, and it equals the initial capacity given to both lookup tables. Adding a
   * layout means a new constant 56, a new put in each static block, a new case in a builder method
   * and a new label in getDataBinder.
   */
  private static final int LAYOUT_PAY = 55;

  /**
   * Translates R.layout resource ids, which are large and sparse, into the dense internal ids
   * above. A SparseIntArray avoids boxing keys and values, and a miss reads as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(55);

  static {
    // This static block runs once, when the class is initialised, so the table is full before any
    // getDataBinder call reads it. For example, R.layout.activity_about is stored with value 1, so
    // a later lookup of that resource id yields LAYOUT_ACTIVITYABOUT.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_server_loaction, LAYOUT_ACTIVITYADDSERVERLOACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_certificate, LAYOUT_ACTIVITYCERTIFICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_com_web_view, LAYOUT_ACTIVITYCOMWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eval, LAYOUT_ACTIVITYEVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_favorites, LAYOUT_ACTIVITYFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_back, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map, LAYOUT_ACTIVITYMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message, LAYOUT_ACTIVITYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open_city, LAYOUT_ACTIVITYOPENCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open_more_city, LAYOUT_ACTIVITYOPENMORECITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_confirm, LAYOUT_ACTIVITYORDERCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_detail, LAYOUT_ACTIVITYORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_refund, LAYOUT_ACTIVITYREFUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_technician, LAYOUT_ACTIVITYSEARCHTECHNICIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_location, LAYOUT_ACTIVITYSELECTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_server_location, LAYOUT_ACTIVITYSELECTSERVERLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_server_detail, LAYOUT_ACTIVITYSERVERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_server_eval, LAYOUT_ACTIVITYSERVEREVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_server_location_manager, LAYOUT_ACTIVITYSERVERLOCATIONMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_teamwork, LAYOUT_ACTIVITYTEAMWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tech_recruitment, LAYOUT_ACTIVITYTECHRECRUITMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tech_start_loc, LAYOUT_ACTIVITYTECHSTARTLOC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_technician_detail, LAYOUT_ACTIVITYTECHNICIANDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_technician_list, LAYOUT_ACTIVITYTECHNICIANLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_care, LAYOUT_FRAGMENTCARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_collect, LAYOUT_FRAGMENTCOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_one, LAYOUT_FRAGMENTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_three, LAYOUT_FRAGMENTTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_two, LAYOUT_FRAGMENTTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_address, LAYOUT_ITEMADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_address_list, LAYOUT_ITEMADDRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_certificate_photo, LAYOUT_ITEMCERTIFICATEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_city, LAYOUT_ITEMCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_city_show, LAYOUT_ITEMCITYSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_eval_list, LAYOUT_ITEMEVALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_menu, LAYOUT_ITEMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message, LAYOUT_ITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_list, LAYOUT_ITEMORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_poi, LAYOUT_ITEMPOI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_question, LAYOUT_ITEMQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_server, LAYOUT_ITEMSERVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tag, LAYOUT_ITEMTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tech_home, LAYOUT_ITEMTECHHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tech_list, LAYOUT_ITEMTECHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tech_photo, LAYOUT_ITEMTECHPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_fee, LAYOUT_ITEMVIPFEE);
    // The last of the 55 entries. Each resource id appears once, so no put overwrites an earlier
    // one, and the table ends with exactly 55 keys.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay, LAYOUT_PAY);
  }

  /**
   * Builds the binding for internal ids 1 to 50. The caller has already checked that tag is
   * non-null. Each case accepts only the exact tag string expected for its layout and otherwise
   * throws IllegalArgumentException, so a view inflated from a different layout file cannot be
   * bound with the wrong class.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Ids outside 1 to 50 match no case and reach the return null at the end. getDataBinder only
    // passes ids from this range, so that path is not taken from within this class.
    switch(internalId) {
      // Worked trace: getDataBinder receives R.layout.activity_about, the lookup gives 1, the
      // dispatch sends 1 here, and a root view tagged "layout/activity_about_0" yields a new
      // ActivityAboutBindingImpl built from that view.
      case LAYOUT_ACTIVITYABOUT: {
        // Calling equals on the literal rather than on tag means a tag that is not a String, such
        // as an Integer, simply compares false and leads to the exception below, not a
        // ClassCastException.
        if ("layout/activity_about_0".equals(tag)) {
          return new ActivityAboutBindingImpl(component, view);
        }
        // The message includes the tag that was received, so a mismatch, for instance a view
        // tagged for another layout, can be seen in the stack trace. There is no fallback: the
        // binding is either built for the exact tag or not at all.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYADDSERVERLOACTION: {
        if ("layout/activity_add_server_loaction_0".equals(tag)) {
          return new ActivityAddServerLoactionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_server_loaction is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCERTIFICATE: {
        if ("layout/activity_certificate_0".equals(tag)) {
          return new ActivityCertificateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_certificate is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOMWEBVIEW: {
        if ("layout/activity_com_web_view_0".equals(tag)) {
          return new ActivityComWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_com_web_view is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYEVAL: {
        if ("layout/activity_eval_0".equals(tag)) {
          return new ActivityEvalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_eval is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFAVORITES: {
        if ("layout/activity_favorites_0".equals(tag)) {
          return new ActivityFavoritesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_favorites is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feed_back_0".equals(tag)) {
          return new ActivityFeedBackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYGUIDE: {
        if ("layout/activity_guide_0".equals(tag)) {
          return new ActivityGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      // Same pattern as every case in this switch: one exact tag string, one BindingImpl class,
      // and an IllegalArgumentException on any other tag. The layout name in the tag, the resource
      // name in the static tables and the class name must all agree for the binding to be found.
      case LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMAP: {
        if ("layout/activity_map_0".equals(tag)) {
          return new ActivityMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_map is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMESSAGE: {
        if ("layout/activity_message_0".equals(tag)) {
          return new ActivityMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYOPENCITY: {
        if ("layout/activity_open_city_0".equals(tag)) {
          return new ActivityOpenCityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_open_city is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYOPENMORECITY: {
        if ("layout/activity_open_more_city_0".equals(tag)) {
          return new ActivityOpenMoreCityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_open_more_city is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYORDERCONFIRM: {
        if ("layout/activity_order_confirm_0".equals(tag)) {
          return new ActivityOrderConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_confirm is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYORDERDETAIL: {
        if ("layout/activity_order_detail_0".equals(tag)) {
          return new ActivityOrderDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYREFUND: {
        if ("layout/activity_refund_0".equals(tag)) {
          return new ActivityRefundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_refund is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSEARCHTECHNICIAN: {
        if ("layout/activity_search_technician_0".equals(tag)) {
          return new ActivitySearchTechnicianBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_technician is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSELECTLOCATION: {
        if ("layout/activity_select_location_0".equals(tag)) {
          return new ActivitySelectLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_location is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSELECTSERVERLOCATION: {
        if ("layout/activity_select_server_location_0".equals(tag)) {
          return new ActivitySelectServerLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_server_location is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSERVERDETAIL: {
        if ("layout/activity_server_detail_0".equals(tag)) {
          return new ActivityServerDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_server_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSERVEREVAL: {
        if ("layout/activity_server_eval_0".equals(tag)) {
          return new ActivityServerEvalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_server_eval is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSERVERLOCATIONMANAGER: {
        if ("layout/activity_server_location_manager_0".equals(tag)) {
          return new ActivityServerLocationManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_server_location_manager is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYTEAMWORK: {
        if ("layout/activity_teamwork_0".equals(tag)) {
          return new ActivityTeamworkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_teamwork is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYTECHRECRUITMENT: {
        if ("layout/activity_tech_recruitment_0".equals(tag)) {
          return new ActivityTechRecruitmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tech_recruitment is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYTECHSTARTLOC: {
        if ("layout/activity_tech_start_loc_0".equals(tag)) {
          return new ActivityTechStartLocBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tech_start_loc is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYTECHNICIANDETAIL: {
        if ("layout/activity_technician_detail_0".equals(tag)) {
          return new ActivityTechnicianDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_technician_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYTECHNICIANLIST: {
        if ("layout/activity_technician_list_0".equals(tag)) {
          return new ActivityTechnicianListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_technician_list is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYVIP: {
        if ("layout/activity_vip_0".equals(tag)) {
          return new ActivityVipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWELCOME: {
        if ("layout/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      }
      // The fragment layouts use the same tag check as the activity layouts. The mapper does not
      // know whether the view belongs to an activity or a fragment; only the internal id and the
      // tag decide which class is built.
      case LAYOUT_FRAGMENTCARE: {
        if ("layout/fragment_care_0".equals(tag)) {
          return new FragmentCareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_care is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCOLLECT: {
        if ("layout/fragment_collect_0".equals(tag)) {
          return new FragmentCollectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_collect is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMINE: {
        if ("layout/fragment_mine_0".equals(tag)) {
          return new FragmentMineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTONE: {
        if ("layout/fragment_one_0".equals(tag)) {
          return new FragmentOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_one is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTTHREE: {
        if ("layout/fragment_three_0".equals(tag)) {
          return new FragmentThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_three is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTTWO: {
        if ("layout/fragment_two_0".equals(tag)) {
          return new FragmentTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_two is invalid. Received: " + tag);
      }
      // Item layouts are matched the same way. Each inflated item view gets its own new binding
      // object, because every call constructs a fresh BindingImpl and nothing is cached here.
      case LAYOUT_ITEMADDRESS: {
        if ("layout/item_address_0".equals(tag)) {
          return new ItemAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_address is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMADDRESSLIST: {
        if ("layout/item_address_list_0".equals(tag)) {
          return new ItemAddressListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_address_list is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCERTIFICATEPHOTO: {
        if ("layout/item_certificate_photo_0".equals(tag)) {
          return new ItemCertificatePhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_certificate_photo is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCITY: {
        if ("layout/item_city_0".equals(tag)) {
          return new ItemCityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_city is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCITYSHOW: {
        if ("layout/item_city_show_0".equals(tag)) {
          return new ItemCityShowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_city_show is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMEVALLIST: {
        if ("layout/item_eval_list_0".equals(tag)) {
          return new ItemEvalListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_eval_list is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMMENU: {
        if ("layout/item_menu_0".equals(tag)) {
          return new ItemMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_menu is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMMESSAGE: {
        if ("layout/item_message_0".equals(tag)) {
          return new ItemMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMORDERLIST: {
        if ("layout/item_order_list_0".equals(tag)) {
          return new ItemOrderListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_list is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPOI: {
        if ("layout/item_poi_0".equals(tag)) {
          return new ItemPoiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_poi is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMQUESTION: {
        if ("layout/item_question_0".equals(tag)) {
          return new ItemQuestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_question is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSERVER: {
        if ("layout/item_server_0".equals(tag)) {
          return new ItemServerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_server is invalid. Received: " + tag);
      }
      // Id 50 is the last case of this method; ids 51 and up are handled by
      // internalGetViewDataBinding1.
      case LAYOUT_ITEMTAG: {
        if ("layout/item_tag_0".equals(tag)) {
          return new ItemTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tag is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches no case. Callers must be ready for null here rather
    // than an exception.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 55 with the same rules as
   * internalGetViewDataBinding0: exact tag match or IllegalArgumentException, and null for an id
   * that matches no case.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Five cases, from LAYOUT_ITEMTECHHOME at 51 to LAYOUT_PAY at 55, matching the second group in
    // getDataBinder's dispatch switch.
    switch(internalId) {
      case LAYOUT_ITEMTECHHOME: {
        if ("layout/item_tech_home_0".equals(tag)) {
          return new ItemTechHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tech_home is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTECHLIST: {
        if ("layout/item_tech_list_0".equals(tag)) {
          return new ItemTechListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tech_list is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTECHPHOTO: {
        if ("layout/item_tech_photo_0".equals(tag)) {
          return new ItemTechPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tech_photo is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMVIPFEE: {
        if ("layout/item_vip_fee_0".equals(tag)) {
          return new ItemVipFeeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vip_fee is invalid. Received: " + tag);
      }
      // The tag for the pay layout follows the same "layout/<name>_0" form as the others, so
      // getLayoutId maps "layout/pay_0" back to R.layout.pay through InnerLayoutIdLookup.
      case LAYOUT_PAY: {
        if ("layout/pay_0".equals(tag)) {
          return new PayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pay is invalid. Received: " + tag);
      }
    }
    // Reached only for an id outside 51 to 55. getDataBinder does not call this method with such
    // an id.
    return null;
  }

  /**
   * Entry point used for a layout with a single root view. The steps are: translate the resource
   * id, return null if it is not one of the 55 known layouts, require a tag on the root view, then
   * hand the internal id and tag to the builder method that owns that id's range.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A miss in the SparseIntArray yields 0. For example, a layout from a library module is not in
    // the table and comes back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any id greater than 0 is one of the 55 registered layouts. Unknown layouts skip the tag
    // check entirely and fall through to return null, so the runtime can try other mappers.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be ours, so a view with no tag but an
      // unrelated layout id does not cause an exception.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is rejected with a plain RuntimeException. A tag
      // that is present but wrong is reported later by the builder method as
      // IllegalArgumentException, so the two failures can be told apart.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Routes each internal id to the method whose switch contains it. Every one of the 55
      // constants is listed in one of the two groups, so no known id reaches the code after this
      // switch.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT:
        case  LAYOUT_ACTIVITYADDSERVERLOACTION:
        case  LAYOUT_ACTIVITYCERTIFICATE:
        case  LAYOUT_ACTIVITYCOMWEBVIEW:
        case  LAYOUT_ACTIVITYEVAL:
        case  LAYOUT_ACTIVITYFAVORITES:
        case  LAYOUT_ACTIVITYFEEDBACK:
        case  LAYOUT_ACTIVITYGUIDE:
        case  LAYOUT_ACTIVITYLOGIN:
        case  LAYOUT_ACTIVITYMAIN:
        case  LAYOUT_ACTIVITYMAP:
        case  LAYOUT_ACTIVITYMESSAGE:
        case  LAYOUT_ACTIVITYOPENCITY:
        case  LAYOUT_ACTIVITYOPENMORECITY:
        case  LAYOUT_ACTIVITYORDERCONFIRM:
        case  LAYOUT_ACTIVITYORDERDETAIL:
        case  LAYOUT_ACTIVITYREFUND:
        case  LAYOUT_ACTIVITYSEARCHTECHNICIAN:
        case  LAYOUT_ACTIVITYSELECTLOCATION:
        case  LAYOUT_ACTIVITYSELECTSERVERLOCATION:
        case  LAYOUT_ACTIVITYSERVERDETAIL:
        case  LAYOUT_ACTIVITYSERVEREVAL:
        case  LAYOUT_ACTIVITYSERVERLOCATIONMANAGER:
        case  LAYOUT_ACTIVITYSPLASH:
        case  LAYOUT_ACTIVITYTEAMWORK:
        case  LAYOUT_ACTIVITYTECHRECRUITMENT:
        case  LAYOUT_ACTIVITYTECHSTARTLOC:
        case  LAYOUT_ACTIVITYTECHNICIANDETAIL:
        case  LAYOUT_ACTIVITYTECHNICIANLIST:
        case  LAYOUT_ACTIVITYVIP:
        case  LAYOUT_ACTIVITYWELCOME:
        case  LAYOUT_FRAGMENTCARE:
        case  LAYOUT_FRAGMENTCOLLECT:
        case  LAYOUT_FRAGMENTMINE:
        case  LAYOUT_FRAGMENTONE:
        case  LAYOUT_FRAGMENTTHREE:
        case  LAYOUT_FRAGMENTTWO:
        case  LAYOUT_ITEMADDRESS:
        case  LAYOUT_ITEMADDRESSLIST:
        case  LAYOUT_ITEMCERTIFICATEPHOTO:
        case  LAYOUT_ITEMCITY:
        case  LAYOUT_ITEMCITYSHOW:
        case  LAYOUT_ITEMEVALLIST:
        case  LAYOUT_ITEMMENU:
        case  LAYOUT_ITEMMESSAGE:
        case  LAYOUT_ITEMORDERLIST:
        case  LAYOUT_ITEMPOI:
        case  LAYOUT_ITEMQUESTION:
        case  LAYOUT_ITEMSERVER:
        case  LAYOUT_ITEMTAG: {
          // Ids 1 to 50 are handled by internalGetViewDataBinding0, whose result, a new binding or
          // an exception, is returned unchanged.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case  LAYOUT_ITEMTECHHOME:
        case  LAYOUT_ITEMTECHLIST:
        case  LAYOUT_ITEMTECHPHOTO:
        case  LAYOUT_ITEMVIPFEE:
        case  LAYOUT_PAY: {
          // Ids 51 to 55 are handled by internalGetViewDataBinding1.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned for any layout id not in INTERNAL_LAYOUT_ID_LOOKUP. A null result means this mapper
    // has no binding for the layout.
    return null;
  }

  /**
   * Variant for a layout whose binding spans several root views. The tag is taken from the first
   * view only, and the other views are not read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which keeps views[0] below from
    // failing on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same resource-to-internal translation as in the single-view method, with 0 meaning the
    // layout is not registered here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] supplies the tag. A known layout whose first view has no tag still throws
      // below.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case labels are listed, so for every registered layout whose first view has a tag,
      // control leaves the switch and the method returns null.
      switch(localizedLayoutId) {
      }
    }
    // Reached for unregistered layouts and, given the empty switch above, for registered ones too.
    return null;
  }

  /**
   * Reverse of the tag check: turns a root view's tag string into the resource layout id it was
   * declared for, using InnerLayoutIdLookup. For example, "layout/item_tag_0" gives
   * R.layout.item_tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched; 0 also serves as the "unknown" result for
    // strings that are not in the map.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static block, so the map is built lazily
    // the first time a tag is resolved.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when non-null, so an unknown tag returns 0 instead of throwing a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Resolves a binding-variable id to its name through InnerBrLookup. SparseArray.get returns null
   * for any key not stored, so only id 0 resolves, to "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Returns the other mappers to consult alongside this one. Here that is a single new instance of
   * the base adapters library's mapper, created on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the binding-variable name table. Because it is a separate nested class, its static
   * block runs only when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Created with capacity 2 but filled with one entry. SparseArray grows as needed, so the
     * capacity only affects the initial allocation.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is named "_all"; this is the only entry, and every other id resolves to null.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout table used by getLayoutId. It is the reverse of the tag checks in
   * the builder methods: each key is the exact tag string a case accepts, and each value is the
   * resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to that case's internal id.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap with initial capacity 55, one slot per registered layout. Lookups are exact string
     * matches, so a tag that differs in any character, such as a different suffix, is not found.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(55);

    static {
      // Example round trip: getLayoutId("layout/activity_about_0") returns
      // R.layout.activity_about, INTERNAL_LAYOUT_ID_LOOKUP maps that to 1, and
      // internalGetViewDataBinding0 accepts the same tag for id 1. Changing the string here
      // without changing the matching case breaks that cycle.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_add_server_loaction_0", R.layout.activity_add_server_loaction);
      sKeys.put("layout/activity_certificate_0", R.layout.activity_certificate);
      sKeys.put("layout/activity_com_web_view_0", R.layout.activity_com_web_view);
      sKeys.put("layout/activity_eval_0", R.layout.activity_eval);
      sKeys.put("layout/activity_favorites_0", R.layout.activity_favorites);
      sKeys.put("layout/activity_feed_back_0", R.layout.activity_feed_back);
      sKeys.put("layout/activity_guide_0", R.layout.activity_guide);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_map_0", R.layout.activity_map);
      sKeys.put("layout/activity_message_0", R.layout.activity_message);
      sKeys.put("layout/activity_open_city_0", R.layout.activity_open_city);
      sKeys.put("layout/activity_open_more_city_0", R.layout.activity_open_more_city);
      sKeys.put("layout/activity_order_confirm_0", R.layout.activity_order_confirm);
      sKeys.put("layout/activity_order_detail_0", R.layout.activity_order_detail);
      sKeys.put("layout/activity_refund_0", R.layout.activity_refund);
      sKeys.put("layout/activity_search_technician_0", R.layout.activity_search_technician);
      sKeys.put("layout/activity_select_location_0", R.layout.activity_select_location);
      sKeys.put("layout/activity_select_server_location_0", R.layout.activity_select_server_location);
      sKeys.put("layout/activity_server_detail_0", R.layout.activity_server_detail);
      sKeys.put("layout/activity_server_eval_0", R.layout.activity_server_eval);
      sKeys.put("layout/activity_server_location_manager_0", R.layout.activity_server_location_manager);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_teamwork_0", R.layout.activity_teamwork);
      sKeys.put("layout/activity_tech_recruitment_0", R.layout.activity_tech_recruitment);
      sKeys.put("layout/activity_tech_start_loc_0", R.layout.activity_tech_start_loc);
      sKeys.put("layout/activity_technician_detail_0", R.layout.activity_technician_detail);
      sKeys.put("layout/activity_technician_list_0", R.layout.activity_technician_list);
      sKeys.put("layout/activity_vip_0", R.layout.activity_vip);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/fragment_care_0", R.layout.fragment_care);
      sKeys.put("layout/fragment_collect_0", R.layout.fragment_collect);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_one_0", R.layout.fragment_one);
      sKeys.put("layout/fragment_three_0", R.layout.fragment_three);
      sKeys.put("layout/fragment_two_0", R.layout.fragment_two);
      sKeys.put("layout/item_address_0", R.layout.item_address);
      sKeys.put("layout/item_address_list_0", R.layout.item_address_list);
      sKeys.put("layout/item_certificate_photo_0", R.layout.item_certificate_photo);
      sKeys.put("layout/item_city_0", R.layout.item_city);
      sKeys.put("layout/item_city_show_0", R.layout.item_city_show);
      sKeys.put("layout/item_eval_list_0", R.layout.item_eval_list);
      sKeys.put("layout/item_menu_0", R.layout.item_menu);
      sKeys.put("layout/item_message_0", R.layout.item_message);
      sKeys.put("layout/item_order_list_0", R.layout.item_order_list);
      sKeys.put("layout/item_poi_0", R.layout.item_poi);
      sKeys.put("layout/item_question_0", R.layout.item_question);
      sKeys.put("layout/item_server_0", R.layout.item_server);
      sKeys.put("layout/item_tag_0", R.layout.item_tag);
      sKeys.put("layout/item_tech_home_0", R.layout.item_tech_home);
      sKeys.put("layout/item_tech_list_0", R.layout.item_tech_list);
      sKeys.put("layout/item_tech_photo_0", R.layout.item_tech_photo);
      sKeys.put("layout/item_vip_fee_0", R.layout.item_vip_fee);
      // The 55th key. It keeps this table in step with INTERNAL_LAYOUT_ID_LOOKUP and with the case
      // labels, so every layout that can be built can also be found by its tag.
      sKeys.put("layout/pay_0", R.layout.pay);
    }
  }
}
